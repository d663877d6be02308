/*
 * Runs a quick-match screen. initData reads the 1/2/3 flag from the intent, maps it to the
 * presenter codes 208/207/199, connects and requests a match, then starts the chronometer and
 * wires up the pager and radar. Presenter callbacks drive the result: showAboutUsers fills the
 * shared matches SparseArray, which the radar receives after a delay and the pager adapter reads
 * by position. showMatchLoading, or an EventBus message with index 6, stops the timer and
 * finishes; so does showQuickMatch, which opens the matched user's profile. Close and back only
 * send cancelMatch with the same code and do not finish the screen themselves.
 */
package com.galnotix.cn.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.AboutUserInfoBean;
import com.fentavo.commonlibrary.bean.JumpMessageBean;
import com.fentavo.commonlibrary.bean.QuickMatchBean;
import com.fentavo.commonlibrary.util.ColorUtils;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.interevent.presenter.QuickMatchPresenter;
import com.fentavo.interevent.view.QuickMatchView;
import com.galnotix.cn.R;
import com.galnotix.cn.bean.MatchInfo;
import com.galnotix.cn.home.view.custom.CustomViewPager;
import com.galnotix.cn.home.view.custom.RadarViewGroup;
import com.galnotix.cn.mine.ui.PersonDetailsActivityNew;
import com.galnotix.cn.util.DebugLog;
import com.galnotix.cn.widget.FixedSpeedScroller;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import statusbar.util.StatusBarUtil;

public class MatchDetailActivity extends AbsBaseActivity implements ViewPager.OnPageChangeListener, QuickMatchView, RadarViewGroup.RadarClickListener {
    private FixedSpeedScroller scroller;          // 滑动速度
    /**
     * Updated on every onPageScrolled call, and used by onPageSelected as the base for its extra
     * jump.
     */
    private int currentPosition;
    //视频还是音频
    private int matchType;
    @BindView(R.id.radar)
    RadarViewGroup radarViewGroup;
    @BindView(R.id.vp)
    CustomViewPager viewPager;
    @BindView(R.id.ry_container)
    RelativeLayout ryContainer;
    @BindView(R.id.iv_close)
    LinearLayout ivClose;
    @BindView(R.id.matchTitle)
    TextView matchTitle;           //匹配的类型 比如视频
    @BindView(R.id.matchTimer)
    Chronometer matchTimer;        //搜索时的计时器



    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected QuickMatchPresenter buildPresenter() {
        return new QuickMatchPresenter();
    }

    /**
     * Presenter codes passed to connect, requestMatch and cancelMatch; intent flags 1, 2 and 3 map
     * to 208, 207 and 199.
     */
    private final int matchFriendType = 199;
    private final int audioMatchType = 207;//音频连接
    private final int videoMatchType = 208;//视频匹配的类型

    /**
     * 1：视频， 2：音频， 3：缘分倾友
     */
    public static void start(Context context,int matchType) {
        // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and clears activities
        // above it; onNewIntent is not handled here, so a reused instance keeps its old match
        // type.
        Intent intent = new Intent();
        intent.putExtra("extra_match_video_audio_flag",matchType);
        intent.setClass(context, MatchDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    //这里写死
    private int[] avatarResIds = new int[] {
            R.drawable.len, R.drawable.leo, R.drawable.lep, R.drawable.leq,
            R.drawable.ler, R.drawable.len,R.drawable.leo,
            R.drawable.lep, R.drawable.leq,
            R.drawable.ler, R.drawable.len,
            R.drawable.lep,
    };


    private String[] names = new String[] {"DemoUser", "唐马儒", "王尼玛", "张全蛋", "蛋花", };
    /**
     * Keyed by the user's index in showAboutUsers' list; the radar is handed this same instance,
     * and the pager adapter reads it by page position.
     */
    private SparseArray<MatchInfo> matches = new SparseArray<>();
    private long lastTime = 0L;

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, ColorUtils.setColor(R.color.color_000000));
        StatusBarUtil.setStatusBarMode(this, false, false);
        // Without extras the method returns here, so no match is requested, the timer never starts
        // and no listeners (close included) are set.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        int matchTypeBundle = bundle.getInt("extra_match_video_audio_flag");
        matchType = matchTypeBundle;
        // Any other flag value sets no title and sends no request, but the timer and listeners are
        // still started below.
        if(1 == matchTypeBundle ){
            matchTitle.setText("视频速配");
            ((QuickMatchPresenter) getPresenter()).connect(videoMatchType);
            ((QuickMatchPresenter) getPresenter()).requestMatch(videoMatchType);
        }else if(2 == matchTypeBundle ){
            matchTitle.setText("音频速配");
            ((QuickMatchPresenter) getPresenter()).connect(audioMatchType);
            ((QuickMatchPresenter) getPresenter()).requestMatch(audioMatchType);
        }else if(3 == matchTypeBundle ){
            matchTitle.setText("缘分倾友");
            ((QuickMatchPresenter) getPresenter()).connect(matchFriendType);//连接服务器
            ((QuickMatchPresenter) getPresenter()).requestMatch(matchFriendType);//发送信息 匹配
        }

        startTimer();
        setupListeners();

    }

    public void startTimer(){
        if(matchTimer!=null){
            // The base is reset to the current elapsed time, so the chronometer counts from this
            // call.
            matchTimer.setBase(SystemClock.elapsedRealtime());
            matchTimer.start();
        }
    }

    public void stopTimer(){
        if(matchTimer!=null){
            matchTimer.stop();
        }
    }

    public void setupListeners() {
        ivClose .setOnClickListener(this::onCloseClick);

        // ViewPager 的滑动事件放行
        ryContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });

        MatchDetailActivity.MatchPagerAdapter adapter = new MatchDetailActivity.MatchPagerAdapter();

        viewPager.setAdapter(adapter);
        //是ViewPager缓存的页面数，默认是1
        viewPager.setOffscreenPageLimit(avatarResIds.length);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin));

        // 设置视图切换的动画效果
        try {
            // Any exception here is only printed, and the pager is then left without the
            // onPageSelected jump logic below.
            viewPager.setPageTransformer(true, (ViewPager.PageTransformer) new ZoomOutPageTransformer());
            viewPager.addOnPageChangeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 250 ms is the duration FixedSpeedScroller is given for each programmatic page change.
        setScrollDuration(250);

        // The radar gets the matches array 1.5 s after setup, which gives showAboutUsers time to
        // fill it; a Handler made on the main thread runs the call there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //添加模拟数据
                radarViewGroup.setDatas(matches);
            }
        }, 1500);
        radarViewGroup.setiRadarClickListener(this);


    }

    /**
     * Only asks the presenter to cancel; in this class the screen finishes only through
     * showMatchLoading, a match or the timeout event.
     */
    private void onCloseClick(View v) {
        if(1 == matchType){
            ((QuickMatchPresenter) getPresenter()).cancelMatch(videoMatchType);
        }else if(2 == matchType){
            ((QuickMatchPresenter) getPresenter()).cancelMatch(audioMatchType);
        }else if(3 == matchType){
            ((QuickMatchPresenter) getPresenter()).cancelMatch(199);
        }
    }

    private void setScrollDuration(int duration) {
        try {
            // Swaps ViewPager's private mScroller by reflection for a FixedSpeedScroller with an
            // accelerating curve. If the field is missing or inaccessible, the default scroller
            // stays and only a stack trace is printed.
            Field field = ViewPager.class.getDeclaredField("mScroller");

            field.setAccessible(true);

            scroller = new FixedSpeedScroller(getContext(),
                    new AccelerateInterpolator());

            field.set(viewPager, scroller);

            scroller.setmDuration(duration);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // onPageScrolled reports the leftmost visible page, so this is the page the current scroll
        // started from or is passing.
        currentPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        DebugLog.log("match_debug","当前位置" + currentPosition);
        DebugLog.log("match_debug","速度 " + viewPager.getSpeed());

        // The fling speed from CustomViewPager adds an extra jump: below -1800 the pager moves to
        // currentPosition + 2, and above 1800 to currentPosition - 1. For example, a fast negative
        // fling scrolled from page 3 lands on page 5. Speed is reset to 0 so the onPageSelected
        // call that setCurrentItem triggers takes neither branch.
        if (viewPager.getSpeed() < -1800) {
            viewPager.setCurrentItem(currentPosition + 2);

            DebugLog.log("match_debug","位置 " + currentPosition);
            viewPager.setSpeed(0);
        } else if (viewPager.getSpeed() > 1800) {
            // Keeps the target at page 0 or above; at page 0 no jump is made and the speed is left
            // unchanged.
            if (currentPosition > 0) {
                viewPager.setCurrentItem(currentPosition - 1);

                DebugLog.log("match_debug","位置 " + currentPosition);

                viewPager.setSpeed(0);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showQuickMatch(QuickMatchBean bean)
    {
        // 匹配成功：结束搜索，进入对方主页（在那里发起视频/语音）
        ToastUtil.s(getContext(),"匹配到 " + bean.getNickName());
        stopTimer();
        PersonDetailsActivityNew.launch(getContext(), bean.getUid(), 2);
        finish();
    }

    @Override
    public void showMatchEmpty()
    {
        ToastUtil.s(getContext(),"开始匹配~");
    }

    @Override
    public void showMatchLoading()
    {
        // This callback ends the screen: it stops the chronometer and finishes the activity.
        ToastUtil.s(getContext(),"结束匹配成功~");
        stopTimer();
        finish();
    }

    @Override
    public void showAboutUsers(List<AboutUserInfoBean> bean)
    {
        // Each user becomes a MatchInfo at key i, replacing any earlier entry with that index.
        // Only the avatar and nickname come from the bean; age, sex and distance are generated
        // here.
        for(int i = 0 ; i <bean.size();i++)
        {
            MatchInfo matchInfo = new MatchInfo();

            //用户头像
            matchInfo.setPortraitId(bean.get(i).getHeadImage());
            //随机生成年龄 在16-40岁之间
            matchInfo.setAge(( (int)(Math.random() * 25) + 16 ) + "岁");
            //用户名
            matchInfo.setName(bean.get(i).getNickName());
            // Users at i = 0, 3, 6 and so on get false; all others get true.
            matchInfo.setSex((i%3 != 0)? true : false);
            //随机距离，取整后在0-10之间
            matchInfo.setDistance(Math.round(Math.random() * 10 * 100 ) / 100L);
            matches.put(i, matchInfo);
        }
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message, int code)
    {
        hideLoading();
        // Prefixing "" turns a null message into the text "null" instead of passing null.
        ToastUtil.s(getContext(),""+message);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_match_details;
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMessageIndex(JumpMessageBean messageBean) {
        // Runs on the main thread; index 6 stops the timer, finishes the screen and shows a
        // timeout toast, and other indices are ignored.
        if (messageBean.index == 6)
        {
            stopTimer();
            finish();
            ToastUtil.s(getContext(),"匹配超时~");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed by returning true and only sends cancelMatch, so it never closes the
        // screen directly; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(1 == matchType){
                ((QuickMatchPresenter) getPresenter()).cancelMatch(videoMatchType);
            }else if(2 == matchType){
                ((QuickMatchPresenter) getPresenter()).cancelMatch(audioMatchType);
            }else if(3 == matchType){
                ((QuickMatchPresenter) getPresenter()).cancelMatch(199);
            }
            return true;
        }else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * One page per entry in matches, so each page's name and distance come from matches at the
     * same position.
     */
    class MatchPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return matches.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final MatchInfo info = matches.get(position);
            // Inflated without a parent and then added to the container. The view itself is
            // returned as the page key, so isViewFromObject compares by identity and destroyItem
            // can remove it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.viewpager_layout, null);
            ImageView avatarImag = (ImageView) view.findViewById(R.id.iv);
            ImageView sexImag = (ImageView) view.findViewById(R.id.iv_sex);
            TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
            TextView distanceTv = (TextView) view.findViewById(R.id.tv_distance);

            nameTv.setText(info.getName());
            // The distance is a whole number, so the text reads, for example, "5km".
            distanceTv.setText((info.getDistance()) + "km");

            avatarImag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), "这是 " + info.getName() + " >.<", Toast.LENGTH_SHORT).show();
                }
            });

            container.addView(view);

            return view;
        }
    }
}
