/*
 * Lets the user build a rectification filter and hands it back to the caller. The filter holds a
 * search text, start and end dates, an address, a type and a responsible party picked in other
 * screens, plus one level and one status option. onCreate reads any earlier filter from the
 * "key_filter_info" extra, initView attaches the search watcher, and initData copies the filter
 * into the views and option lists. There is one mutable FilterInfo, created by whichever handler
 * first needs to write to it, so every writer checks it for null. reset sets it back to null and
 * redraws. submit writes the chosen level and status into it and returns it under the same key
 * with RESULT_OK.
 */
package com.qualelin.server.kinclient.rectify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.owner.data.FilterOptionInfo;
import com.qualelin.server.kinclient.rectify.data.ClassifyInfo;
import com.qualelin.server.kinclient.rectify.data.FilterInfo;
import com.qualelin.server.kinclient.rectify.data.ResponsibleInfo;
import com.qualelin.server.kinclient.repair.IncidentAddrActivity;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.IntentUtil;
import com.velbelia.tools.utils.DateFormatUtil;
import com.velbelia.tools.utils.InputMethodUtils;
import com.velbelia.tools.utils.ResubmitUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 整改-筛选页
 *
 */

public class RectifyFilterNewActivity extends BaseSwipBackActivity {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_responsible)
    TextView tv_responsible;
    /**
     * These four views are matched to OPTION_LEVELS by index: view i shows entry i.
     */
    @BindViews({R.id.tv_level_1, R.id.tv_level_2, R.id.tv_level_3, R.id.tv_level_4})
    TextView[] tv_levels;
    /**
     * These three views are matched to OPTION_STATUSS by index.
     */
    @BindViews({R.id.tv_status_1, R.id.tv_status_2, R.id.tv_status_3})
    TextView[] tv_statuss;

    /**
     * These are instance fields, and each entry's selected flag is changed in place by initOption
     * and OptionClickListener, so the lists themselves hold this screen's current choice.
     * Arrays.asList gives a fixed-size list: entries can change state but cannot be added or
     * removed.
     */
    private final List<FilterOptionInfo> OPTION_LEVELS = Arrays.asList(
            new FilterOptionInfo("红线", "99"),
            new FilterOptionInfo("1级", "1"),
            new FilterOptionInfo("2级", "2"),
            new FilterOptionInfo("3级", "3")
    );
    /**
     * The first entry's value is an empty string rather than null, so choosing it submits "" as
     * the status, while choosing nothing submits null.
     */
    private final List<FilterOptionInfo> OPTION_STATUSS = Arrays.asList(
            new FilterOptionInfo("全部", ""),
            new FilterOptionInfo("已整改", "1"),
            new FilterOptionInfo("待整改", "0")
    );

    /**
     * This is null until a filter arrives in the intent or a handler creates one. It is set back
     * to null by reset.
     */
    private FilterInfo mFilterInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_rectify_filter_new);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
        // getSerializableExtra gives null when the caller passed no filter, and initData then
        // shows an empty form.
        mFilterInfo = (FilterInfo) getIntent().getSerializableExtra("key_filter_info");
        // initView runs before initData, so the setText calls in initData already fire the search
        // watcher, which creates mFilterInfo if it is still null.
        initView();
        initData();
    }

    //退出
    @OnClick(R.id.id_exit)
    public void exit(){
        finish();
    }

    //起始时间
    @OnClick(R.id.tv_start)
    public void startTime(){
        showDatePicker(1);
    }

    //截止时间
    @OnClick(R.id.tv_end)
    public void entTime(){
        // Argument 2 selects the end-date branch in showDatePicker.
        showDatePicker(2);
    }

    //选择地址
    @OnClick(R.id.tv_addr)
    public void chooseAddr(){
        if (ResubmitUtil.isRepeatClick())
            return;
        Intent addIntent = new Intent(this, IncidentAddrActivity.class);
        addIntent.putExtra("key_is_pick", true);
        // The picked house comes back through onActivityResult under REQUEST_INCIDENT_ADDR.
        addIntent.putExtra("key_project_info", CacheUtil.getProjectId());
        startActivityForResult(addIntent, IntentUtil.REQUEST_INCIDENT_ADDR);
    }

    //选择类型
    @OnClick(R.id.tv_type)
    public void chooseType(){
        if (ResubmitUtil.isRepeatClick())
            return;
        Intent addIntent = new Intent(this, ClassifyListActivity.class);
        addIntent.putExtra("key_is_pick", true);
        addIntent.putExtra("key_classify_id", "");
        addIntent.putExtra("key_classify_level", 1);
        startActivityForResult(addIntent, IntentUtil.REQUEST_CLASSIFY);
    }

    //选择责任方
    @OnClick(R.id.tv_responsible)
    public void chooseResponsible(){
        if (ResubmitUtil.isRepeatClick())
            return;
        Intent addIntent = new Intent(this, ResponsibleListActivity.class);
        startActivityForResult(addIntent, IntentUtil.REQUEST_RESPONSIBLE);
    }

    //重置
    @OnClick(R.id.btn_reset)
    public void reset(){
        // Dropping the filter makes initData take its empty branch and clear every option's
        // selected flag.
        mFilterInfo = null;
        initData();
    }

    //确定
    @OnClick(R.id.btn_submit)
    public void submit(){
        // 筛选等级
        String level = selectedOption(OPTION_LEVELS);
        // When nothing is selected and no filter exists, nothing is created and null is returned.
        // Otherwise the level is written even when it is null, which clears any level the filter
        // carried in. For example, if the incoming filter had level "2" and the user tapped it
        // off, the filter now gets null.
        if (level == null && mFilterInfo == null) {

        } else {
            if (mFilterInfo == null)
                mFilterInfo = new FilterInfo();
            mFilterInfo.setLevel(level);
        }
        // 筛选状态
        String status = selectedOption(OPTION_STATUSS);
        if (status == null && mFilterInfo == null) {

        } else {
            if (mFilterInfo == null)
                mFilterInfo = new FilterInfo();
            mFilterInfo.setStatus(status);
        }
        Intent intent = new Intent();
        // mFilterInfo may still be null here, and the caller then receives a null extra.
        intent.putExtra("key_filter_info", mFilterInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher may be the first writer, for example when the user types before
                // picking anything, so it creates the filter on demand.
                if (mFilterInfo == null)
                    mFilterInfo = new FilterInfo();
                // The text is trimmed, so "  abc " is stored as "abc" and spaces alone are stored
                // as "".
                mFilterInfo.setSearchVal(s.toString().trim());
            }
        });
    }

    private void initData() {
        if (mFilterInfo != null) {
            et_search.setText(mFilterInfo.getSearchVal());
            tv_start.setText(mFilterInfo.getStartTime());
            tv_end.setText(mFilterInfo.getEndTime());
            tv_addr.setText(mFilterInfo.getHouseName());
            tv_type.setText(mFilterInfo.getClassifyName());
            tv_responsible.setText(mFilterInfo.getResponsibleName());
        } else {
            et_search.setText("");
            tv_start.setText("");
            tv_end.setText("");
            tv_addr.setText("");
            tv_type.setText("");
            tv_responsible.setText("");
        }
        // initOption marks the option whose value equals the stored one. A null filter or null
        // value leaves every option unselected.
        initOption(OPTION_LEVELS, mFilterInfo == null ? null : mFilterInfo.getLevel());
        initOption(OPTION_STATUSS, mFilterInfo == null ? null : mFilterInfo.getStatus());
        showOption(tv_levels, OPTION_LEVELS);
        showOption(tv_statuss, OPTION_STATUSS);
    }

    /**
     * The comparison is exact string equality. A stored value that matches no entry, such as "5"
     * for levels, leaves the whole list unselected.
     */
    private void initOption(List<FilterOptionInfo> list, String value) {
        for (int i = 0; i < list.size(); i++) {
            FilterOptionInfo option = list.get(i);
            option.setSelect(value != null && value.equals(option.getValue()));
        }
    }

    /**
     * Views beyond the list size are left untouched. Each call replaces the click listener of
     * every view it binds, so calling it again after initData does not stack listeners.
     */
    private void showOption(TextView[] array, List<FilterOptionInfo> list) {
        for (int i = 0; i < array.length; i++) {
            if (i < list.size()) {
                FilterOptionInfo option = list.get(i);
                array[i].setText(option.getText());
                array[i].setSelected(option.isSelect());
                array[i].setTag(option);
                array[i].setOnClickListener(new OptionClickListener(array, list, i));
            }
        }
    }

    /**
     * Returns the value of the first selected entry, or null when none is selected.
     * OptionClickListener keeps at most one entry selected.
     */
    private String selectedOption(List<FilterOptionInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            FilterOptionInfo option = list.get(i);
            if (option.isSelect()) {
                return option.getValue();
            }
        }
        return null;
    }

    /**
     * Each tap toggles the tapped option. Turning it on clears every other entry, so the group
     * acts like radio buttons that can also be emptied. For example, with "1级" (index 1) on,
     * tapping "2级" turns index 2 on and index 1 off; tapping "2级" again leaves nothing selected,
     * and selectedOption then returns null.
     */
    class OptionClickListener implements View.OnClickListener {
        private View[] mViews;
        private List<FilterOptionInfo> mList;
        private int mIndex;

        public OptionClickListener(View[] views, List<FilterOptionInfo> list, int index) {
            this.mViews = views;
            this.mList = list;
            this.mIndex = index;
        }

        @Override
        public void onClick(View v) {
            boolean select = false;
            if (mIndex < mList.size()) {
                FilterOptionInfo option = mList.get(mIndex);
                if (option != null) {
                    // 点击取反
                    option.setSelect(!option.isSelect());
                    select = option.isSelect();
                }
            }
            if (select) {
                // 设置单选
                for (int i = 0; i < mList.size(); i++) {
                    FilterOptionInfo temp = mList.get(i);
                    if (temp != null && (i != mIndex)) {
                        temp.setSelect(false);
                    }
                }
            }
            // Every view in the group is redrawn, not just the tapped one, because the
            // single-choice rule may have cleared other entries.
            for (int i = 0; i < mViews.length; i++) {
                if (i < mList.size()) {
                    FilterOptionInfo option = mList.get(i);
                    mViews[i].setSelected(option.isSelect());
                }
            }
        }
    }

    /**
     * type 1 writes the start date and type 2 the end date; any other value still creates the
     * filter but stores nothing. Both dates are stored as yyyy-MM-dd text and shown in their
     * TextView.
     */
    private void showDatePicker(final int type) {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (mFilterInfo == null)
                    mFilterInfo = new FilterInfo();
                if (type == 1) {
                    mFilterInfo.setStartTime(DateFormatUtil.formatTime(date.getTime(), "yyyy-MM-dd"));
                    tv_start.setText(mFilterInfo.getStartTime());
                } else if(type ==2) {
                    mFilterInfo.setEndTime(DateFormatUtil.formatTime(date.getTime(), "yyyy-MM-dd"));
                    tv_end.setText(mFilterInfo.getEndTime());
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setTitleText("选择日期")
                .setTitleSize(18)
                .setTitleColor(getResources().getColor(R.color.normal_font_color))
                .setSubCalSize(16)
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.normal_font_color))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.normal_font_color))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(1.8f)
                .setDate(Calendar.getInstance())
                .build()
                .show();
        InputMethodUtils.hide(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch runs only for its own request code with RESULT_OK. A cancelled pick, missing
        // data or a missing extra leaves the filter unchanged.
        if (requestCode == IntentUtil.REQUEST_INCIDENT_ADDR && resultCode == RESULT_OK) {
            if (data != null) {
                BuildInfo.HouseInfo houseInfo = (BuildInfo.HouseInfo) data.getSerializableExtra("key_house_info");
                if (houseInfo != null) {
                    if (mFilterInfo == null)
                        mFilterInfo = new FilterInfo();
                    mFilterInfo.setHouseId(houseInfo.getHouseId());
                    // A house in a home area is named by getFullName, and any other house by
                    // getAllName.
                    mFilterInfo.setHouseName(houseInfo.isHomeArea() ? houseInfo.getFullName() : houseInfo.getAllName());
                    tv_addr.setText(mFilterInfo.getHouseName());
                }
            }
        } else if (requestCode == IntentUtil.REQUEST_CLASSIFY && resultCode == RESULT_OK) {
            if (data != null) {
                ClassifyInfo classifyInfo = (ClassifyInfo) data.getSerializableExtra("key_classify_info");
                if (classifyInfo != null) {
                    if (mFilterInfo == null)
                        mFilterInfo = new FilterInfo();
                    // The id is stored for filtering, and the full name is stored for display and
                    // for refilling the form through initData.
                    mFilterInfo.setClassifyId(classifyInfo.getId());
                    mFilterInfo.setClassifyName(classifyInfo.getFullName());
                    tv_type.setText(mFilterInfo.getClassifyName());
                }
            }
        } else if (requestCode == IntentUtil.REQUEST_RESPONSIBLE && resultCode == RESULT_OK) {
            if (data != null) {
                ResponsibleInfo responsibleInfo = (ResponsibleInfo) data.getSerializableExtra("key_responsible_info");
                if (responsibleInfo != null) {
                    if (mFilterInfo == null)
                        mFilterInfo = new FilterInfo();
                    mFilterInfo.setResponsibleId(responsibleInfo.getId());
                    mFilterInfo.setResponsibleName(responsibleInfo.getName());
                    tv_responsible.setText(mFilterInfo.getResponsibleName());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
