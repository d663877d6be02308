/*
 * Shows a list of permission options from the presenter and lets the user pick one, preselecting
 * the entry whose title equals the text passed in when the screen was started. initData registers
 * with EventBus, reads that text, builds the adapter and asks the presenter for the list.
 * showPermissionStories then marks the matching entry. Item clicks replace the chosen title and
 * id, and the finish button posts both in a PermissionSettingBean on EventBus before closing.
 */
package com.galnotix.cn.story.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentavo.commonlibrary.base.presenter.BasePresenter
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity
import com.fentavo.commonlibrary.bean.PermissionStoryBean
import com.fentavo.commonlibrary.bean.UploadParamsBean
import com.galnotix.cn.R
import com.galnotix.cn.bean.PermissionSettingBean
import com.galnotix.cn.story.adapter.PermissionSettingAdapter
import com.galnotix.cn.story.presenter.PermissionSettingPresenter
import com.galnotix.cn.story.view.contract.PermissionSettingView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *权限设置页面
 */
class PermissionSettingActivity : AbsBaseActivity<PermissionSettingPresenter>(), PermissionSettingView {

    private lateinit var mAdapter: PermissionSettingAdapter
    private var type: Int = 2
    private lateinit var permissionText: String
    /**
     * Index of the most recently tapped row; stays -1 until an item is clicked.
     */
    private var position: Int = -1
    /**
     * Id posted on finish; keeps the default 1 when no title matches and no row is tapped.
     */
    private var permissionId: Int = 1

    private lateinit var ivBack: ImageView
    private lateinit var permissionFinish: TextView
    private lateinit var mRecyclerView: RecyclerView

    override fun newPresenter(): PermissionSettingPresenter {
        return PermissionSettingPresenter()
    }

    override fun createPresenter(): PermissionSettingPresenter {
        return newPresenter()
    }

    override fun getLayoutResource(): Int = R.layout.activity_permission_setting

    override fun initData(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ivBack = findView(R.id.ivBack) as ImageView
        permissionFinish = findView(R.id.permissionFinish) as TextView
        mRecyclerView = findView(R.id.recyclerView) as RecyclerView
        val intent: Intent = this.intent
        val extras: Bundle? = intent.extras
        // When extras or the key are missing, toString on null gives the text "null", which then
        // matches no title, so nothing is preselected.
        permissionText = extras?.get("permission_setting_text").toString()
        // Starts with no data, so the empty view set below shows until the presenter's list
        // arrives.
        mAdapter = PermissionSettingAdapter(R.layout.permission_setting_item, null)
        initRecyclerView()
        val view: View = LayoutInflater.from(this).inflate(R.layout.empty_no_data, null)
        mAdapter.setEmptyView(view)
        (getPresenter() as PermissionSettingPresenter).permissionSettingList(true)
        // Must run after mAdapter is assigned, because it attaches the item click listener to the
        // adapter.
        bindListeners()
    }

    private fun initRecyclerView() {
        val manager = LinearLayoutManager(context)
        manager.isAutoMeasureEnabled = true
        mRecyclerView.isDrawingCacheEnabled = true
        mRecyclerView.layoutManager = manager
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.adapter = this.mAdapter
    }

    override fun getContext(): Context {
        return this
    }

    override fun onError(msg: String, type: Int) {

    }

    /**
     * 权限列表回显
     */
    override fun showPermissionStories(listBean: List<PermissionStoryBean>?, isRefresh: Boolean) {
        // The list must be non-null, or the !! throws. Every title is compared, so if several
        // match, the last one's id wins.
        for (bean in listBean!!) {
            if(permissionText == bean.title){
                permissionId = bean.id
                // Passes the matched item's id, not its list index, to setPosition.
                mAdapter.setPosition(bean.id)
            }
        }
        // Replaces the adapter's data after the loop, so the preselection value is already set
        // when the rows bind.
        mAdapter.setNewInstance(listBean as MutableList<PermissionStoryBean>?)
    }

    override fun showUploadParams(listBean: UploadParamsBean, isRefresh: Boolean) {

    }

    fun bindListeners() {
        ivBack.setOnClickListener {
            finish()
        }
        permissionFinish.setOnClickListener {
            // Sends the current text and id, which come either from the initial match or from the
            // last tapped row.
            EventBus.getDefault().post(PermissionSettingBean(permissionText, permissionId, true))
            finish()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            this.position = position
            // Clears the value set by showPermissionStories before the tapped index goes to
            // setCurrentPosition.
            mAdapter.setPosition(-1)
            mAdapter.setCurrentPosition(position)
            permissionText = mAdapter.data[position].title
            permissionId = mAdapter.data[position].id
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionSettingBean(permissionSettingBean: PermissionSettingBean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in initData, so the bus no longer holds this activity after it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun showLoading3(isShowDialog: Boolean) {

    }

    override fun hideLoading2() {

    }

    companion object Launcher {
        /**
         * Puts the text under the same key that initData reads.
         */
        fun start(context: Context, permissionText: String) {
            val intent = Intent(context, PermissionSettingActivity::class.java)
            val bundle = Bundle()
            bundle.putString("permission_setting_text", permissionText)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
