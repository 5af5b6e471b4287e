/*
 * Shows the user's monthly achievement level: a track of five level icons, this month's share,
 * order, click and amount totals, and title texts in the level's color. initVariable sizes the
 * title banner from the screen width. initEventAndData shows the loading dialog and asks
 * AchievementPresenter for user info, and the answer comes back through showInfo or showError,
 * both of which dismiss that dialog. showInfo derives a progress percentage and passes grade, sex
 * and that percentage to initAllImageState, which paints the track. The grade code indexes every
 * five-entry resource array, so it must lie in 0..4.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.presenter.AchievementPresenter;
import com.qualelin.guanjia.presenter.contract.AchievementContract;
import com.qualelin.guanjia.ui.views.MyProgressBar;
import com.velbelia.tools.utils.DimenUtil;
import com.velbelia.tools.utils.ResubmitUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;

import java.util.List;

/**
 * Implements AchievementContract.View so the presenter can push results into showInfo and
 * showError.
 */
public class AchievementActivity extends BaseActivity<AchievementPresenter> implements AchievementContract.View {

    /**
     * 布局容器
     */
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    /**
     * 进度条
     */
    @BindViews({R.id.bar_1, R.id.bar_2, R.id.bar_3, R.id.bar_4})
    List<MyProgressBar> listBar;

    /**
     * 图标
     */
    @BindViews({R.id.iv_level_0, R.id.iv_level_1, R.id.iv_level_2, R.id.iv_level_3,R.id.iv_level_4})
    List<ImageView> listLevelImage;

    /**
     * 长条
     */
    @BindViews({R.id.view_line_1, R.id.view_line_2, R.id.view_line_3, R.id.view_line_4})
    List<View> listLevelView;

    /**
     * 距离升级还需订单数量
     */
    @BindView(R.id.tv_need_order_num)
    TextView tvNeedOrderNum;

    /**
     * 已完成单数月统计
     */
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    /**
     * 分享总数
     */
    @BindView(R.id.tv_share_num)
    TextView tvShareNum;

    /**
     * 下单总数
     */
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;

    /**
     * 交易金额
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * 下一等级名称
     */
    @BindView(R.id.tv_next_level)
    TextView tvNextLevel;

    /**
     * 当前等级图片
     */
    @BindView(R.id.view_title_level)
    View viewTitleLevel;

    /**
     * 等级名称
     */
    @BindView(R.id.tv_title_level)
    TextView tvTitleLevel;

    /**
     * 下面的线条
     */
    @BindView(R.id.view_title_line)
    View viewTitleLine;

    /**
     * xx订单还需升xx
     */
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;

    /**
     * 订单总数
     */
    @BindView(R.id.tv_title_num)
    TextView tvTitleNum;

    /**
     * 还需升xx
     */
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    /**
     * 标题提示
     */
    @BindView(R.id.tv_title_tip)
    TextView tvTitleTip;

    /**
     * 下一等级提示左侧文字
     */
    @BindView(R.id.tv_next_left)
    TextView tvNextLeft;

    /**
     * 升级
     */
    @BindView(R.id.tv_next_right)
    TextView tvNextRight;

    /**
     * 点击量
     */
    @BindView(R.id.tv_click_num)
    TextView tvClickNum;

    /**
     * 规则
     */
    @BindView(R.id.iv_rule)
    ImageView ivRule;

    /**
     * 男性各等级背景图片
     */
    int[] titleManLevelIds = new int[]{R.mipmap.bg_man_level_0,R.mipmap.bg_man_level_1, R.mipmap.bg_man_level_2,
            R.mipmap.bg_man_level_3,R.mipmap.bg_man_level_4};

    /**
     * 女性各等级背景图片
     */
    int[] titleWomanLevelIds = new int[]{R.mipmap.bg_women_level_0,R.mipmap.bg_women_level_1, R.mipmap.bg_women_level_2,
            R.mipmap.bg_women_level_3,R.mipmap.bg_women_level_4};

    /**
     * 不同性别男下标图片
     */
    int[] iconManLevelIds = new int[]{R.mipmap.icon_man_level_0,R.mipmap.icon_man_level_1, R.mipmap.icon_man_level_2,
            R.mipmap.icon_man_level_3,R.mipmap.icon_man_level_4};

    /**
     * 不同性别女下标图片
     */
    int[] iconWomanLevelIds = new int[]{R.mipmap.icon_women_level_0,R.mipmap.icon_women_level_1, R.mipmap.icon_women_level_2,
            R.mipmap.icon_women_level_3,R.mipmap.icon_women_level_4};

    /**
     * 男性未达成等级的图标
     */
    int[] iconManLevelIdsGrey = new int[]{R.mipmap.icon_man_level_0, R.mipmap.icon_man_level_1_grey,R.mipmap.icon_man_level_2_grey,
            R.mipmap.icon_man_level_3_grey, R.mipmap.icon_man_level_4_grey};

    /**
     * 女性未达成等级的图标
     */
    int[] iconWomanLevelIdsGrey = new int[]{R.mipmap.icon_women_level_0, R.mipmap.icon_women_level_1_grey,R.mipmap.icon_women_level_2_grey,
            R.mipmap.icon_women_level_3_grey, R.mipmap.icon_women_level_4_grey};

    /**
     * 查看下一级需达成的提示
     */
    int[] nextLevel = new int[]{R.string.level_txt_1_no_space,R.string.level_txt_2, R.string.level_txt_3,
            R.string.level_txt_4,R.string.level_txt_4};

    /**
     * 查看已达到的等级提示
     */
    int[] currentLevel = new int[]{R.string.level_txt_0,R.string.level_txt_1_no_space, R.string.level_txt_2,R.string.level_txt_3,R.string.level_txt_4};

    /**
     * 不同颜色的等级
     */
    int[] titleColorLevel = new int[]{R.color.income_level_title_0,R.color.income_level_title_1, R.color.income_level_title_2,
            R.color.income_level_title_3,R.color.income_level_title_4};

    /**
     * 不同等级的规则图片
     */
    int[] rulesLevel = new int[]{R.mipmap.ic_rule_level_0,R.mipmap.ic_rule_level_1, R.mipmap.ic_rule_level_2,
            R.mipmap.ic_rule_level_3,R.mipmap.ic_rule_level_4};

    /**
     * 图片比例
     */
    float scale = 0.39f;

    /**
     * Sets the banner height to 0.39 of the screen width less 24 dp, centered with a 14 dp top
     * margin; e.g. on a 1080 px wide screen where dp2px gives 72 px for 24 dp, the height is (1080
     * - 72) * 0.39 = 393.12, cast to 393 px.
     */
    @Override
    protected void initVariable() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Only the height follows the scale; the width stays MATCH_PARENT.
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int)((width-DimenUtil.dp2px(this,24.0f))*scale));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DimenUtil.dp2px(this,14.0f);
        viewTitleLevel.setLayoutParams(layoutParams);
    }

    /**
     * Calls setTouch(false) on each of the four bars before any data arrives, then shows the
     * dialog and requests the info that showInfo later fills in.
     */
    @Override
    protected void initEventAndData() {
        setUpDefaultToolbar(getString(R.string.personal_achievement),false);
        for (MyProgressBar bar : listBar){
            bar.setTouch(false);
        }
        // Whichever of showInfo or showError the presenter calls dismisses this dialog.
        mDialog.show();
        mPresenter.getInfo();
    }

    /**
     * Paints five level icons joined by four segments, where list index i holds bar_{i+1} and
     * view_line_{i+1}. Icons below grade get the colored icon and a white line, the icon at grade
     * gets the colored icon and a bar at per percent, and icons above grade get the grey icon and
     * a black line. E.g. grade 2: icons 0 to 2 colored, segments 0 and 1 white lines, segment 2 a
     * bar, icons 3 and 4 grey, segment 3 a black line.
     */
    private void initAllImageState(int grade,String sex,int per){
        // At the top grade the right-hand title text is replaced with a fixed string.
        if (grade == 4) {
            tvTitleRight.setText("单可保级");
        }
        // Sex "1" picks the male arrays; any other value, null included, goes to the female
        // branch, which repeats the same logic with the female arrays.
        if ("1".equals(sex)){
            viewTitleLevel.setBackgroundResource(titleManLevelIds[grade]);
            // The loop covers five icons, but listBar and listLevelView hold only four entries, so
            // index 4 must never reach them.
            for (int i=0;i<5;i++){
                if (i < grade){
                    listLevelImage.get(i).setImageResource(iconManLevelIds[i]);
                    listBar.get(i).setVisibility(View.GONE);
                    listLevelView.get(i).setVisibility(View.VISIBLE);
                    listLevelView.get(i).setBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    if (grade == i){
                        listLevelImage.get(i).setImageResource(iconManLevelIds[i]);
                        // Keeps listBar.get(4) from being called: at grade 4 the last icon has no
                        // segment after it.
                        if (grade != 4) {
                            listBar.get(i).setVisibility(View.VISIBLE);
                            listBar.get(i).setProgress(per);
                            listLevelView.get(i).setVisibility(View.GONE);
                        }
                    }else {
                        listLevelImage.get(i).setImageResource(iconManLevelIdsGrey[i]);
                        // Same guard for the last grey icon, which has no following segment.
                        if (i != 4) {
                            listBar.get(i).setVisibility(View.GONE);
                            listLevelView.get(i).setVisibility(View.VISIBLE);
                            listLevelView.get(i).setBackgroundColor(getResources().getColor(R.color.black));
                        }
                    }
                }
            }
        }else {
            viewTitleLevel.setBackgroundResource(titleWomanLevelIds[grade]);
            for (int i=0;i<5;i++){
                if (i < grade){
                    listLevelImage.get(i).setImageResource(iconWomanLevelIds[i]);
                    listBar.get(i).setVisibility(View.GONE);
                    listLevelView.get(i).setVisibility(View.VISIBLE);
                    listLevelView.get(i).setBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    if (grade == i){
                        listLevelImage.get(i).setImageResource(iconWomanLevelIds[i]);
                        if (grade != 4) {
                            listBar.get(i).setVisibility(View.VISIBLE);
                            listBar.get(i).setProgress(per);
                            listLevelView.get(i).setVisibility(View.GONE);
                        }
                    }else {
                        listLevelImage.get(i).setImageResource(iconWomanLevelIdsGrey[i]);
                        if (i != 4) {
                            listBar.get(i).setVisibility(View.GONE);
                            listLevelView.get(i).setVisibility(View.VISIBLE);
                            listLevelView.get(i).setBackgroundColor(getResources().getColor(R.color.black));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected AchievementPresenter getPresenter() {
        return new AchievementPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_achievement;
    }

    /**
     * Closes the dialog opened in initEventAndData and toasts the message; the content is left as
     * it was.
     */
    @Override
    public void showError(String msg) {
        mDialog.dismiss();
        ToastUtil.shortShow(msg);
    }

    /**
     * Dismisses the dialog first, so it still closes when the method returns early because the
     * achievement or its month record is missing.
     */
    @Override
    public void showInfo(UserInfoEntity entity) {
        mDialog.dismiss();
        if (entity.getUserAchievement() == null||entity.getUserAchievement().getUserAchievementMonth() == null){
            return;
        }
        layoutContent.setVisibility(View.VISIBLE);
        // per is this month's orders as a share of getMaxOrderTotal, clamped to 10..90; e.g. 3 of
        // 40 gives 7.5, cast to 7, raised to 10, and 38 of 40 gives 95, cut to 90.
        int per;
        if (entity.getUserAchievement().getUserAchievementMonth().getOrderTotal() < entity.getMaxOrderTotal()){
            // The float cast keeps the division from truncating to 0 before the multiply by 100.
            per =(int)(((float) entity.getUserAchievement().getUserAchievementMonth().getOrderTotal()/entity.getMaxOrderTotal())*100);
            per = per < 10 ? 10:per;
            per = per > 90 ? 90:per;
        }else {
            // A total at or above the threshold skips the division and uses 90.
            per = 90;
        }
        initAllImageState(entity.getGradeCode(),entity.getSex(),per);
        // The top grade hides the remaining-orders count and the right-hand text, since no next
        // level exists.
        if (entity.getGradeCode() == 4){
            tvNextLeft.setText("您已达到最高等级");
            tvNeedOrderNum.setVisibility(View.GONE);
            tvNextRight.setVisibility(View.INVISIBLE);
        }else {
            // Remaining orders are the threshold minus this month's total, e.g. 40 - 25 = 15;
            // appending "" makes a String, because setText(int) would treat the number as a string
            // resource id.
            tvNeedOrderNum.setText((entity.getMaxOrderTotal() - entity.getUserAchievement().getUserAchievementMonth().getOrderTotal()) + "");
        }
        tvProgress.setText(entity.getUserAchievement().getUserAchievementMonth().getOrderTotal()+"/"+entity.getMaxOrderTotal());
        tvShareNum.setText(entity.getUserAchievement().getUserAchievementMonth().getShareTotal()+"件");
        tvOrderNum.setText(entity.getUserAchievement().getUserAchievementMonth().getOrderTotal()+"个");
        tvPrice.setText(StringUtil.doubleFormatTwo(entity.getUserAchievement().getUserAchievementMonth().getOrderPriceTotal())+"元");
        tvNextLevel.setText(entity.getNextGrade());
        tvClickNum.setText(entity.getUserAchievement().getUserAchievementMonth().getHitsTotal()+"次");
        // From here the grade code indexes the five-entry rule, level text and color arrays
        // directly.
        ivRule.setImageResource(rulesLevel[entity.getGradeCode()]);
        tvTitleLevel.setText(currentLevel[entity.getGradeCode()]);
        tvTitleLevel.setTextColor(getResources().getColor(titleColorLevel[entity.getGradeCode()]));
        tvTitleLeft.setTextColor(getResources().getColor(titleColorLevel[entity.getGradeCode()]));
        // The color resource is used as the background, so the line takes the level color.
        viewTitleLine.setBackgroundResource(titleColorLevel[entity.getGradeCode()]);
        // Appending "" keeps setText from reading the number as a resource id.
        tvTitleNum.setText(entity.getMaxOrderTotal()+"");
        tvTitleNum.setTextColor(getResources().getColor(titleColorLevel[entity.getGradeCode()]));
        tvTitleRight.setTextColor(getResources().getColor(titleColorLevel[entity.getGradeCode()]));
        tvTitleTip.setTextColor(getResources().getColor(titleColorLevel[entity.getGradeCode()]));
    }

    /**
     * Opens this screen without extras, because its data comes from the presenter.
     */
    public static void startAc(Context context){
        context.startActivity(new Intent(context,AchievementActivity.class));
    }

    /**
     * Returns early when ResubmitUtil reports a repeated click; otherwise opens the rule page at
     * AppConstant.RULE_URL in WebViewActivity.
     */
    @OnClick(R.id.layout_rule)
    void toRule(){
        if (ResubmitUtil.isRepeatClick()) {
            return;
        }
        WebViewActivity.startAc(mContext, AppConstant.RULE_URL,"品鉴官等级评定规则");

    }
}
