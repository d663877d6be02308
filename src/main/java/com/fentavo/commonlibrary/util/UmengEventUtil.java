/*
 * Holds the event identifiers sent to the Umeng analytics SDK, with thin wrappers that forward an
 * identifier, and optionally string attributes, to MobclickAgent.onEvent. Callers pass one of
 * these constants as the key. The string value, not the field name, is what gets reported, so
 * renaming a field changes nothing at runtime, while editing a value starts a separate event.
 * sectionTime is a separate helper that turns a whole number of seconds into a range label.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Every constant is a public static final String literal, so the compiler copies its value into
 * each class that reads it. After a value changes, all callers must be recompiled, or they keep
 * sending the old string.
 */
public class UmengEventUtil {

    //应用启动上报
    public static final String Cold_start = "Cold_start";
    /**
     * Most values repeat the field name exactly, including case, as with the capital H here.
     */
    public static final String Hot_start = "Hot_start";

    //登录页面的埋点事件
    public static final String kefu = "kefu";//客服
    /**
     * Dotted values like this one differ from their underscore field names, so the reported key
     * cannot be rebuilt from the Java identifier.
     */
    public static final String xinxi_next = "xinxi.next";//（手机号）下一步
    public static final String phone_login = "phone.login";//登陆页的（验证码登录button）
    public static final String Oneclick_login = "Oneclick.login";//登陆页的（一键登陆button）

    //发现点击事件
    public static final String label_man = "label.man";//用户填写完基本信息后点击按钮的事件
    /**
     * Paired with label_man; the two values differ only in their final segment.
     */
    public static final String label_women = "label.women";

    //访问页面
    public static final String password_login = "password.login";//访问页上的按钮的点击事件


    //访问页面
    public static final String fast_login_error0 = "fast.login.error0";//一键登录跟踪事件0
    /**
     * The fast_login_error keys form a numbered series from 0 to 3 whose values differ only in the
     * trailing digit; a further step would take the next number.
     */
    public static final String fast_login_error1 = "fast.login.error1";//一键登录跟踪事件1
    public static final String fast_login_error2 = "fast.login.error2";//一键登录跟踪事件2
    public static final String fast_login_error3 = "fast.login.error3";//一键登录跟踪事件3

    /**
     * 切换城市时点击按钮的事件
     */
    public static final String key_set_city="key_set_city";

    /**
     * 打开黑名单
     */
    public static final String open_lahei = "open_lahei";

    /**
     * 关闭黑名单
     */
    public static final String close_lahei = "close_lahei";

    /**
     *举报示例
     */
    public static final String report_example = "report_example";

    /**
     * 同意协议
     */
    public static final String agree="agree";

    /**
     * 不同意协议
     */
    public static final String disagree="disagree";

    //故事页面点事件
    public static final String gushi_shanchu = "gushi_shanchu";
    /**
     * The three gushi_ keys share one prefix and differ only in the segment after it.
     */
    public static final String gushi_djliwu = "gushi_djliwu";
    public static final String gushi_djtouxiang = "gushi_djtouxiang";


    //个人中心页埋点
    /**
     *点击个人中心tab
     */
    public static final String my_tab = "my_tab";

    /**
     * 编辑资料
     */
    public static final String my_bianii = "my_bianii";
    /**
     * 我的等级
     */
    public static final String my_dengji = "my_dengji";
    /**
     * 我的验证
     */
    public static final String my_weirenz = "my_weirenz";
    /**
     * 我的钱包
     */
    public static final String my_qianbao = "my_qianbao";
    /**
     * 我的time
     */
    public static final String my_time = "my_time";
    /**
     * 我的转运队
     */
    public static final String my_zhuanyund = "my_zhuanyund";
    /**
     * 我的请人
     */
    public static final String mine_galnotix_flag = "mine_galnotix_flag";

    /**
     * 我的关注
     */
    public static final String mine_focus_flag = "mine_focus_flag";

    /**
     * 我的粉丝
     */
    public static final String mine_fans_flag = "mine_fans_flag";

    /**
     * 我的转亲任务
     */
    public static final String my_zhuanqrenw = "my_zhuanqrenw";
    /**
     * 我的邀请
     */
    public static final String my_yaoq = "my_yaoq";
    /**
     * 我的提价
     */
    public static final String my_tijia = "my_tijia";
    /**
     * 我的收益
     */
    public static final String my_shouyi = "my_shouyi";
    /**
     * 我的签到
     */
    public static final String my_qiandao = "my_qiandao";
    /**
     * 我的帮助
     */
    public static final String my_help = "my_help";
    /**
     * 我的设置
     */
    public static final String my_shezhi = "my_shezhi";
    /**
     * 我的退出登录
     */
    public static final String my_tuichulogin = "my_tuichulogin";

    //相遇页埋点
    /**
     *点击发现页tab
     */
    public static final String shouye_tab = "shouye_tab";

    /**
     *点击首页推荐tab
     */
    public static final String shouy_tuijtab = "shouy_tuijtab";

    /**
     *点击首页推荐点击查看详情
     */
    public static final String shouy_tuijgoxq = "shouy_tuijgoxq";

    /**
     * 点击kefu
     */
    public static final String wode_kefu = "wode_kefu";

    /**
     * 点击签到页领取按钮
     */
    public static final String qiandao_lingjiang = "qiandao_lingjiang";

    /**
     * 点击关注人员
     */
    public static final String wode_djgz_xzgzr = "wode_djgz_xzgzr";

    /**
     * The wode_dj keys form chains: a longer value repeats a shorter one and appends more
     * underscore segments, as wode_djch_djcz extends wode_djch.
     */
    public static final String wode_djch = "wode_djch";
    public static final String wode_djch_djcz = "wode_djch_djcz";
    /**
     * Deepest link of the wode_djch chain, four segments past the wode prefix.
     */
    public static final String wode_djch_djcz_ljcz_zfcg = "wode_djch_djcz_ljcz_zfcg";
    public static final String wode_djfs = "wode_djfs";
    public static final String wode_djfs_xzfs = "wode_djfs_xzfs";
    public static final String wode_djgz = "wode_djgz";
    /**
     * Unlike its neighbours, this value has no shorter wode_djqb key declared in this class.
     */
    public static final String wode_djqb_ljzf_zfcg = "wode_djqb_ljzf_zfcg";
    public static final String wode_djqy = "wode_djqy";
    public static final String wode_djqy_xzqy = "wode_djqy_xzqy";
    public static final String wode_djxx = "wode_djxx";
    public static final String wode_djxx_djdh = "wode_djxx_djdh";
    public static final String wode_djxx_djlq = "wode_djxx_djlq";
    public static final String wode_djyd = "wode_djyd";

    /**
     * 点击关注
     */
    public static final String ziliao_follow = "ziliao_follow";

    /**
     * 点击返回
     */
    public static final String ziliao_return = "ziliao_return";

    /**
     * 点击寺聊
     */
    public static final String ziliao_siliao = "ziliao_siliao";

    /**
     * 点击时间段埋点上报
     */
    public static final String ziliao_ziliaotabtime = "ziliao_ziliaotabtime";

    /**
     * 点击请友
     */
    public static final String shouy_qyoutab = "shouy_qyoutab";

    /**
     * Shares the shouy_qyou prefix with shouy_qyoutab and shouy_qyou_time, but unlike
     * shouy_qyou_time its value contains no dot.
     */
    public static final String shouy_qyougoxq = "shouy_qyougoxq";

    /**
     * 点击shouy tab qyou时长
     */
    public static final String shouy_qyou_time = "shouy_qyou.time";

    /**
     * 点击shouyi tab tuij时长
     */
    public static final String shouy_tuij_time = "shouy_tuij.time";

    /**
     * 首页视频陪聊点banner
     */
    public static final String shouy_invitebanner = "shouy_invitebanner";

    /**
     * 邀请页record点击事件
     */
    public static final String yaoq_jilu = "yaoq_jilu";

    /**
     * The _fanh keys carry the same suffix across several page prefixes, and each is reported as
     * its own event.
     */
    public static final String qiandao_fanh = "qiandao_fanh";
    public static final String shouyi_fanh = "shouyi_fanh";
    public static final String tixian_fanh = "tixian_fanh";
    public static final String yaoq_fanh = "yaoq_fanh";
    public static final String kjcyy_pfsy = "kjcyy_pfsy";
    public static final String shouye_dashan = "shouye_dashan";
    public static final String shouye_djqy = "shouye_djqy";
    public static final String ziliao_shipliao = "ziliao_shipliao";
    public static final String siliao_shipinliao = "siliao_shipinliao";
    public static final String siliao_yuyinliao = "siliao_yuyinliao";
    public static final String siliao_duanyuyin = "siliao_duanyuyin";
    public static final String siliao_wenzi = "siliao_wenzi";
    public static final String siliao_time = "siliao_time";
    public static final String shouyi_lijitixian = "shouyi_lijitixian";
    public static final String shouyi_yaoqbanner = "shouyi_yaoqbanner";
    public static final String zhifu_zfchenggong = "zhifu_zfchenggong";
    public static final String chongzhi_wenhaoicon = "chongzhi_wenhaoicon";
    public static final String chongzhi_mingxi = "chongzhi_mingxi";
    public static final String chongzhi_ljzhifu = "chongzhi_ljzhifu";
    /**
     * Values in this block are plain lowercase underscore strings identical to their field names.
     */
    public static final String yunxinjietong = "yunxinjietong";
    public static final String zhanghao_zhuxiao = "zhanghao_zhuxiao";
    public static final String yunxindenglu = "yunxindenglu";
    public static final String setting_cert = "setting_cert";
    public static final String setting_message_notification = "setting_message_notification";
    public static final String setting_common = "setting_common";
    public static final String setting_account_safety = "setting_account_safety";
    public static final String setting_prevent_fraud = "setting_prevent_fraud";
    public static final String setting_prevent_harass = "setting_prevent_harass";
    public static final String setting_privacy = "setting_privacy";
    public static final String setting_beauty = "setting_beauty";
    public static final String setting_teenager_mode = "setting_teenager_mode";
    public static final String setting_logout = "setting_logout";
    public static final String tc_lijichongzhi = "tc_lijichongzhi";
    public static final String tixian_yundtab = "tixian_yundtab";

    /**
     * sjhm_yjdl and qthm_yjdl differ only in their first segment, while the yjdl_ keys that follow
     * put the shared segment first instead.
     */
    public static final String sjhm_yjdl="sjhm_yjdl";
    public static final String qthm_yjdl="qthm_yjdl";
    public static final String yjdl_qx = "yjdl_qx";
    public static final String yjdl_zgdx = "yjdl_zgdx";
    public static final String yjdl_zglt = "yjdl_zglt";
    public static final String yjdl_zgyd = "yjdl_zgyd";

    /**
     *点击发现页里请友tab时长
     */
    public static final String tuijtab_lguoqyou = "tuijtab_lguoqyou";

    /**
     *点击发现页里推荐tab时长
     */
    public static final String tuijtab_tuijmore = "tuijtab_tuijmore";

    /**
     * Two standalone keys that share no prefix with the surrounding groups.
     */
    public static final String yidun_alive = "yidun_alive";
    public static final String miaoyanshibai = "miaoyanshibai";

    public static final String siliao_liwu = "siliao_liwu";
    public static final String siliao_songliwu = "siliao_songliwu";
    public static final String siliao_liwusuccess = "siliao_liwusuccess";
    public static final String chongzhi_lijiduihuan = "chongzhi_lijiduihuan";
    public static final String chongzhi_time = "chongzhi_time";
    public static final String galnotix_shanchu = "galnotix_shanchu";
    public static final String ysp_pfbd = "ysp_pfbd";
    /**
     * xiaox_time shares its _time suffix with siliao_time, chongzhi_time and yaoq_time rather than
     * sharing a prefix.
     */
    public static final String xiaox_time = "xiaox_time";
    public static final String xiaox_tongxunl = "xiaox_tongxunl";
    public static final String yaoq_time = "yaoq_time";
    public static final String yaoq_lingj = "yaoq_lingj";

    public static final String xiaoxi_tab = "xiaoxi_tab";
    /**
     * Longest value in the xiaoxi block, extending the xiaoxi prefix with two more segments.
     */
    public static final String xiaoxi_djtxl_djqy = "xiaoxi_djtxl_djqy";
    public static final String fsshuzi_slw_tanchuang = "fsshuzi_slw_tanchuang";
    public static final String qiand_tanc = "qiand_tanc";
    public static final String phb_dj = "phb_dj";
    public static final String qiand_lingj = "qiand_lingj";

    /**
     * The siliao_changyongyu keys all extend this base value, which is itself sent as a key.
     */
    public static final String siliao_changyongyu="siliao_changyongyu";
    public static final String siliao_changyongyu_add="siliao_changyongyu_add";
    /**
     * The value is reported exactly as written, so any edit to its spelling creates a different
     * event.
     */
    public static final String siliao_changyongyu_mannage="siliao_changyongyu_mannage";
    public static final String siliao_changyongyu_content="siliao_changyongyu_content";
    public static final String tanchuang_liaojieqy="tanchuang_liaojieqy";
    public static final String tanchuang_songliwuanniu="tanchuang_songliwuanniu";
    public static final String wxts_butongyi="wxts_butongyi";
    public static final String peidui_banner="peidui_banner";
    public static final String xiachen_jieting="xiachen_jieting"; //聊天页下方--》结束通话
    public static final String xiachen_guaduan="xiachen_guaduan";//聊天页下方--》挂断
    public static final String siliao_jiahao="siliao_jiahao";//发起寺聊
    public static final String siliao_yuebuzu_chongzhi="siliao_yuebuzu_chongzhi";


    /**
     * The today_luck_dialog_ keys extend today_luck_dialog for their close and button variants.
     */
    public static final String today_luck_icon = "today_luck_icon";
    public static final String today_luck_dialog = "today_luck_dialog";
    public static final String today_luck_dialog_close = "today_luck_dialog_close";
    public static final String today_luck_dialog_btn = "today_luck_dialog_btn";

    //青少年模式
    public static final String teenager_mode = "teenager_mode";
    /**
     * teenager_mode_know extends teenager_mode, and the open and close keys below extend
     * setting_teenager_mode, which is declared earlier.
     */
    public static final String teenager_mode_know = "teenager_mode_know";
    public static final String setting_teenager_mode_close = "setting_teenager_mode_close";
    public static final String setting_teenager_mode_open = "setting_teenager_mode_open";

    /**
     * Declared last and standing alone, sharing no prefix with the gushi_ keys.
     */
    public static final String story_tab = "story_tab";

    //友盟上报事件的方法
    public static void onEvent(Context context, String key) {
        // Forwards the key unchanged with no check, so any string is accepted, including one not
        // declared here.
        MobclickAgent.onEvent(context,key);
    }

    //友盟上报事件的方法,带类型value
    public static void onEvent(Context context, String key,Map<String,String> values){
        // Sends the map as the event's attributes; the Map<String, String> parameter means both
        // attribute names and values must be strings.
        MobclickAgent.onEvent(context, key, values);
    }

    /**
     * 时间段
     * @param second 秒数
     * @return 所属时间段的文字
     */
    public static String sectionTime(long second) {
        // This empty value is always overwritten, because the final else catches every input the
        // ranges above miss.
        String strSection = "";
        // Both ends of each range are inclusive, so exactly 5 falls in the first label.
        if (second >= 0 && second <= 5) {
            strSection = "0-5s";
        } else if (second >= 5.01 && second <= 10) {
            strSection = "5.01-10s";
        } else if (second >= 10.01 && second <= 20) {
            strSection = "10.01-20s";
        } else if (second >= 20.01 && second <= 30) {
            strSection = "20.01-30s";
        } else if (second >= 30.01 && second <= 40) {
            strSection = "30.01-40s";
        } else if (second >= 40.01 && second <= 50) {
            strSection = "40.01-50s";
        } else if (second >= 50.01 && second <= 60) {
            strSection = "50.01-60s";
        } else {
            // Reached by 61 and every larger count; for example, 3600 gives 60.01s+.
            strSection = "60.01s+";
        }
        return strSection;
    }

}
