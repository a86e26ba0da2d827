/*
 * Shows a bottom-anchored share panel for one of four kinds of content, chosen by the "sign"
 * extra: a single listing, a project, a house list or a policy page. findView reads every intent
 * extra first, then binds each row to a listener. The social rows call showShare with a platform
 * name. showShare fills a OnekeyShare with title, text, links and image, choosing them by both
 * platform and sign. The copy row instead puts the matching web link on the system clipboard. The
 * sign and bean fields are shared state, set once in findView and read by every click.
 */
package com.renlelin.rentalhouse.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.bean.HouseDetailBean;
import com.renlelin.rentalhouse.home.bean.HouseProjectDetailBean;

import java.util.HashMap;

/**
 * 分享
 */
public class ShareShowActivity extends BaseActivity {
    /**
     * Clickable rows, one per share target plus the copy-link row; findView binds each one to a
     * listener.
     */
    private LinearLayout llWeChat;
    private LinearLayout llCircleOfFriends;
    private LinearLayout llQQ;
    private LinearLayout llSina;
    private LinearLayout llqqzone;
    private LinearLayout llCopy;
    /**
     * Obtained in findView before any click can occur; mClipData only keeps the most recently
     * copied clip.
     */
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;

    /**
     * Only these four values select content; with any other value or null, the copy row does
     * nothing and showShare opens with no title, text or link set.
     */
    private String sign;//FYXQ:单个房源,传bean; XMXQ:单个项目,传bean; ZCFG:政策法规,传url; FYLB:房源列表
    private String myImagePath;
    /**
     * Filled only when sign is FYXQ, while community is filled only when sign is XMXQ; both come
     * from the same "bean" extra, cast to a different type.
     */
    private HouseDetailBean.DataBean.HouseBean bean;
    private HouseProjectDetailBean.DataBean.CommunityBean community;
    /**
     * Policy page link, used for ZCFG as the share link and as the text to copy.
     */
    private String url;
    private String mTitle;

    /**
     * Title and description for ZCFG shares; des may be empty, which only the QQ branch handles.
     */
    private String urlTitle;
    private String des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Zeroing the decor padding lets the MATCH_PARENT width below reach the screen edges
        // instead of stopping at the window's default inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Changes to layoutParams take effect only once they are written back with setAttributes.
        window.setAttributes(layoutParams);
        // Together with full width and wrap-content height, bottom gravity makes the activity look
        // like a sheet rising from the bottom of the screen.
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        // 点击以外的区域可以关闭当前页面
        setFinishOnTouchOutside(true);
    }

    @Override
    protected int loadLayout() {
        // The layout must contain the six row ids looked up in findView.
        return R.layout.activity_share_show_layout;
    }

    /**
     * Left empty because findView attaches every listener itself.
     */
    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Reads all intent extras before binding the views, so bean, community and the strings are in
     * place before any listener can run.
     */
    @Override
    protected void findView() {
        //剪切版
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        sign = getIntent().getStringExtra("sign");
        myImagePath = getIntent().getStringExtra("myImagePath");
        url = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("mTitle");
        urlTitle = getIntent().getStringExtra("urlTitle");
        des = getIntent().getStringExtra("des");
        // The sign decides how the "bean" extra is cast; reading it under the wrong sign would
        // give a ClassCastException.
        if ("FYXQ".equals(sign)) {
            //单个房源详情
            bean = (HouseDetailBean.DataBean.HouseBean) getIntent().getSerializableExtra("bean");
        }
        if ("XMXQ".equals(sign)) {
            //项目详情
            community = (HouseProjectDetailBean.DataBean.CommunityBean) getIntent().getSerializableExtra("bean");
        }


        llWeChat = $(R.id.llWeChat);
        llCircleOfFriends = $(R.id.llCircleOfFriends);
        llQQ = $(R.id.llQQ);
        llSina = $(R.id.llSina);
        llqqzone = $(R.id.llqqzone);
        llCopy = $(R.id.llCopy);
        // WeChat, Moments and Weibo go straight to showShare, while QQ and QZone first check that
        // their client app is usable.
        llWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(Wechat.NAME);
            }
        });
        llCircleOfFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(WechatMoments.NAME);
            }
        });
        llSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(SinaWeibo.NAME);
            }
        });
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClientValid is false when the QQ client is missing or too old, and then a
                // toast replaces the share.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                if (qq.isClientValid()) {
                    //安装了QQ并且版本足够
                    showShare(QQ.NAME);
                } else {
                    Toast.makeText(ShareShowActivity.this, "目前您的QQ版本过低或未安装QQ，需要安装QQ才能使用", Toast.LENGTH_LONG).show();
                }
            }
        });
        llqqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform qqZone = ShareSDK.getPlatform(QZone.NAME);
                if (qqZone.isClientValid()) {
                    //安装了QQ空间并且版本足够
                    showShare(QZone.NAME);
                } else {
                    Toast.makeText(ShareShowActivity.this, "目前您的QQ空间版本过低或未安装QQ空间，需要安装QQ空间才能使用", Toast.LENGTH_LONG).show();
                }
            }
        });
        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("FYXQ".equals(sign)) {
                    if (TextUtils.isEmpty(bean.getId() + "")) {
                        showToast("请稍后...");
                        return;
                    }
                    // Creates a new text clip to put on the clipboard
                    mClipData = ClipData.newPlainText("Simple content", "http://app.rental.example/room/" + bean.getId());
                    // Set the clipboard's primary clip.
                    mClipboardManager.setPrimaryClip(mClipData);
                    showToast("复制成功");
                }
                if ("XMXQ".equals(sign)) {
                    if (TextUtils.isEmpty(community.getId() + "")) {
                        showToast("请稍后...");
                        return;
                    }
                    // Creates a new text clip to put on the clipboard
                    mClipData = ClipData.newPlainText("Simple content", "http://app.rental.example/community/" + community.getId());
                    // Set the clipboard's primary clip.
                    mClipboardManager.setPrimaryClip(mClipData);
                    showToast("复制成功");
                }
                // The list share copies one fixed URL, so it needs no bean.
                if ("FYLB".equals(sign)) {
                    // Creates a new text clip to put on the clipboard
                    mClipData = ClipData.newPlainText("Simple content", "http://app.rental.example/room");
                    // Set the clipboard's primary clip.
                    mClipboardManager.setPrimaryClip(mClipData);
                    showToast("复制成功");
                }
                // The policy link is copied exactly as it arrived in the intent.
                if ("ZCFG".equals(sign)) {
                    // Creates a new text clip to put on the clipboard
                    mClipData = ClipData.newPlainText("Simple content", url);
                    // Set the clipboard's primary clip.
                    mClipboardManager.setPrimaryClip(mClipData);
                    showToast("复制成功");
                }

            }
        });
    }

    /**
     * Builds one OnekeyShare per click and opens its UI. The platform comparisons below use
     * literal strings, so they must equal the NAME constants the listeners pass in; an unmatched
     * name gets no content. A null platform leaves the target unset, though every caller here
     * passes a constant.
     */
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // Turns off single sign-on when the platform asks for authorization.
        oks.disableSSOWhenAuthorize();
        // For WeChat and Moments the clickable link goes in setUrl, while the QQ and QZone
        // branches use setTitleUrl and Weibo puts the link inside the text.
        if ("Wechat".equals(platform) || "WechatMoments".equals(platform)) {
            if ("FYXQ".equals(sign)) {
                //单个房源详情
                if ("0".equals(bean.getPrice())) {
                    oks.setTitle("价格面议" + " " + bean.getArea() + " " + bean.getRoom_type() + " " + bean.getDistrict_name() + "-" + bean.getName());
                } else {
                    oks.setTitle(bean.getPrice() + "元/月" + " " + bean.getArea() + " " + bean.getRoom_type() + " " + bean.getDistrict_name() + "-" + bean.getName());
                }


                // The body repeats the name and room type and adds the rent type name.
                oks.setText(bean.getName() + " " + bean.getRoom_type() + " " + bean.getRent_type_name());
                oks.setUrl("http://app.rental.example/room/" + bean.getId()); //连接
                // An empty or null cover image falls back to the fixed app logo URL, so the card
                // always has a picture.
                if (!TextUtils.isEmpty(bean.getCover_image())) {
                    oks.setImageUrl(bean.getCover_image()); //网络图片
                } else {
                    oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
                }
            }
            if ("XMXQ".equals(sign)) {
                //项目详情
                oks.setTitle(community.getName());
                oks.setText(community.getDescription());
                oks.setUrl("http://app.rental.example/community/" + community.getId());
                if (!TextUtils.isEmpty(community.getCover_image())) {
                    oks.setImageUrl(community.getCover_image()); //网络图片
                } else {
                    oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
                }
            }
            // The list share uses fixed text and the list page URL for both title and body.
            if ("FYLB".equals(sign)) {
                oks.setTitle("房源列表");
                oks.setText("房源列表");
                oks.setUrl("http://app.rental.example/room");
                oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
            }
            // Policy pages use the titles and links passed in the intent, not a built URL.
            if ("ZCFG".equals(sign)) {
                //政策法规
                oks.setTitle(urlTitle);
                oks.setText(des);
                oks.setUrl(url);
                oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png");
            }
        }
        // The QQ branch builds the same content as WeChat, but the link is attached to the title
        // through setTitleUrl.
        if ("QQ".equals(platform)) {
            if ("FYXQ".equals(sign)) {
                //单个房源详情
                if ("0".equals(bean.getPrice())) {
                    oks.setTitle("价格面议" + " " + bean.getArea() + " " + bean.getRoom_type() + " " + bean.getDistrict_name() + "-" + bean.getName());
                } else {
                    oks.setTitle(bean.getPrice() + "元/月" + " " + bean.getArea() + " " + bean.getRoom_type() + " " + bean.getDistrict_name() + "-" + bean.getName());
                }

                oks.setTitleUrl("http://app.rental.example/room/" + bean.getId()); //标题链接
                oks.setText(bean.getName() + " " + bean.getRoom_type() + " " + bean.getRent_type_name());
                if (!TextUtils.isEmpty(bean.getCover_image())) {
                    oks.setImageUrl(bean.getCover_image()); //网络图片
                } else {
                    oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
                }
            }
            if ("XMXQ".equals(sign)) {
                oks.setTitle(community.getName());
                oks.setTitleUrl("http://app.rental.example/community/" + community.getId()); //标题链接
                oks.setText(community.getDescription());
                if (!TextUtils.isEmpty(community.getCover_image())) {
                    oks.setImageUrl(community.getCover_image()); //网络图片
                } else {
                    oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
                }
            }
            if ("FYLB".equals(sign)) {
                oks.setTitle("房源列表");
                oks.setTitleUrl("http://app.rental.example/room"); //标题链接
                oks.setText("房源列表");
                oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
            }
            if ("ZCFG".equals(sign)) {
                //政策法规
                oks.setTitle(urlTitle);
                oks.setTitleUrl(url); //标题链接
                // Only this branch replaces an empty description with the title, so the QQ card
                // body is never blank for a policy page.
                if (TextUtils.isEmpty(des)) {
                    oks.setText(urlTitle);
                } else {
                    oks.setText(des);
                }
                oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
            }
        }
        // QZone also needs a site name and site URL; each sign reuses its content link as the site
        // URL.
        if ("QZone".equals(platform)) {
            if ("FYXQ".equals(sign)) {
                //单个房源详情
                if ("0".equals(bean.getPrice())) {
                    oks.setTitle("价格面议" + " " + bean.getArea() + " " + bean.getRoom_type() + " " + bean.getDistrict_name() + "-" + bean.getName());
                } else {
                    oks.setTitle(bean.getPrice() + "元/月" + " " + bean.getArea() + " " + bean.getRoom_type() + " " + bean.getDistrict_name() + "-" + bean.getName());
                }

                oks.setTitleUrl("http://app.rental.example/room/" + bean.getId()); //标题链接
                oks.setText(bean.getName() + " " + bean.getRoom_type() + " " + bean.getRent_type_name());
                oks.setSite("郑州租赁");
                oks.setSiteUrl("http://app.rental.example/room/" + bean.getId());
                if (!TextUtils.isEmpty(bean.getCover_image())) {
                    oks.setImageUrl(bean.getCover_image()); //网络图片
                } else {
                    oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
                }
            }
            if ("XMXQ".equals(sign)) {
                oks.setTitle(community.getName());
                oks.setTitleUrl("http://app.rental.example/community/" + community.getId()); //标题链接
                oks.setSite("郑州租赁");
                oks.setText(community.getDescription());
                oks.setSiteUrl("http://app.rental.example/community/" + community.getId());
                if (!TextUtils.isEmpty(community.getCover_image())) {
                    oks.setImageUrl(community.getCover_image()); //网络图片
                } else {
                    oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
                }
            }
            // The list share here sets no text, unlike the WeChat and QQ list branches.
            if ("FYLB".equals(sign)) {
                oks.setTitle("房源列表");
                oks.setTitleUrl("http://app.rental.example/room"); //标题链接
                oks.setSite("郑州租赁");
                oks.setSiteUrl("http://app.rental.example/room");
                oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
            }
            if ("ZCFG".equals(sign)) {
                //政策法规
                oks.setTitle(urlTitle);
                oks.setTitleUrl(url); //标题链接
                oks.setSite("郑州租赁");
                oks.setSiteUrl(url);
                oks.setText(des);
                oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png");
            }
        }
        // Weibo has no separate title or link, so all content goes into one text with the URL
        // appended directly.
        if ("SinaWeibo".equals(platform)) {
            if ("FYXQ".equals(sign)) {
                //单个房源详情
                if ("0".equals(bean.getPrice())) {
                    oks.setText("价格面议" + " " + bean.getArea() + " " + bean.getRoom_type() + " " + bean.getDistrict_name() + "-" + bean.getName() + "http://app.rental.example/room/" + bean.getId());
                } else {
                    oks.setText(bean.getPrice() + "元/月" + " " + bean.getArea() + " " + bean.getRoom_type() + " " + bean.getDistrict_name() + "-" + bean.getName() + "http://app.rental.example/room/" + bean.getId());
                }

                if (!TextUtils.isEmpty(bean.getCover_image())) {
                    oks.setImageUrl(bean.getCover_image()); //网络图片
                } else {
                    oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
                }
            }
            if ("XMXQ".equals(sign)) {
                // The text is the community name followed at once by its link, with no
                // description.
                oks.setText(community.getName() + "http://app.rental.example/community/" + community.getId());
                if (!TextUtils.isEmpty(community.getCover_image())) {
                    oks.setImageUrl(community.getCover_image()); //网络图片
                } else {
                    oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
                }
            }
            if ("FYLB".equals(sign)) {
                oks.setText("房源列表" + "http://app.rental.example/room");
                oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
            }
            if ("ZCFG".equals(sign)) {
                //政策法规
                oks.setText(urlTitle + ":" + des + url);
                oks.setImageUrl("http://app.rental.example/mobile_assets/images/default/app_logo.png"); //网络图片
            }
        }
        // All three callbacks are empty, so the activity gets no report of success, failure or
        // cancel and stays open after sharing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        // 启动分享GUI
        oks.show(this);
    }
}
