/*
 * Lets the user build a work-order filter and hands it back to the caller as the "key_filter_info"
 * result extra. onCreate reads the incoming filter and the "key_is_pick" flag. initView then
 * installs the search watcher and the shared chip listener, and only after that does initData copy
 * the filter into the fields and the three option rows. The date and status pickers, the search
 * box and the chip toggles all write into the shared mFilterInfo, creating it on first use. submit
 * folds the toggled options into it and finishes with RESULT_OK, while reset discards it and
 * redraws.
 */
package com.qualelin.server.kinclient.owner;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.base.BaseSwipBackActivity;
import com.qualelin.server.kinclient.owner.data.FilterInfo;
import com.qualelin.server.kinclient.owner.data.FilterOptionInfo;
import com.velbelia.tools.utils.DateFormatUtil;
import com.velbelia.tools.utils.InputMethodUtils;
import com.velbelia.tools.utils.VisibleUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RepairFilterActivity extends BaseSwipBackActivity {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.id_status)
    View v_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    /**
     * Seven chips matched by position to OPTION_TYPES: showOption binds view i to list entry i, so
     * the id order here must follow the list order.
     */
    @BindViews({R.id.tv_type_1, R.id.tv_type_2,R.id.tv_type_3, R.id.tv_type_4,
            R.id.tv_type_5, R.id.tv_type_6, R.id.tv_type_7})
    TextView[] tv_types;
    /**
     * Eight chips matched by position to OPTION_STATUSS.
     */
    @BindViews({R.id.tv_status_1, R.id.tv_status_2, R.id.tv_status_3, R.id.tv_status_4, R.id.tv_status_5,
            R.id.tv_status_6, R.id.tv_status_7, R.id.tv_status_8})
    TextView[] tv_statuss;
    /**
     * Four chips matched by position to OPTION_SOURCES.
     */
    @BindViews({R.id.tv_source_1, R.id.tv_source_2, R.id.tv_source_3, R.id.tv_source_4})
    TextView[] tv_sources;

    /**
     * Filter being edited, or null while nothing has been chosen; every editing path creates it
     * before writing to it.
     */
    private FilterInfo mFilterInfo;
    /**
     * One listener shared by every option chip; it finds its entry through the view tag, so it
     * works for all three rows.
     */
    private View.OnClickListener mListener;
    /**
     * Taken from the "key_is_pick" extra; when false, the single-status row v_status is hidden.
     */
    private boolean hasStatus = false;

    /**
     * Each entry pairs display text with the code sent in the filter and also carries its own
     * selected flag, so these lists are the model behind the chip rows and are read back in
     * submit.
     */
    private final List<FilterOptionInfo> OPTION_TYPES = Arrays.asList(
            new FilterOptionInfo("客户报事", "6"), new FilterOptionInfo("员工报事", "7"),
            new FilterOptionInfo("客户投诉", "10"), new FilterOptionInfo("监控预警", "8"),
            new FilterOptionInfo("计划性工单", "11"), new FilterOptionInfo("客户求助", "12"),
            new FilterOptionInfo("客户咨询", "13"));

    /**
     * The single-status picker in showStatusPicker offers only codes 11 to 14 from this set.
     */
    private final List<FilterOptionInfo> OPTION_STATUSS = Arrays.asList(
            new FilterOptionInfo("待受理", "10"), new FilterOptionInfo("待接单", "11"),
            new FilterOptionInfo("已接单", "12"), new FilterOptionInfo("处理中", "13"),
            new FilterOptionInfo("已暂停", "14"), new FilterOptionInfo("已完成", "15"),
            new FilterOptionInfo("已取消", "16"), new FilterOptionInfo("已转单", "19"));

    private final List<FilterOptionInfo> OPTION_SOURCES = Arrays.asList(
            new FilterOptionInfo("业主端", "1"), new FilterOptionInfo("CRM", "3"),
            new FilterOptionInfo("员工端", "2"), new FilterOptionInfo("第三方", "4"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_filter);

        // Forces the window to fill the screen in both directions.
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setLayout(width, height);

        // Must come after setContentView, because binding looks views up in the window's decor
        // view, and before initView, which uses et_search and v_status.
        ButterKnife.bind(this);

        // May be null when the caller passed no filter; initData then shows empty fields.
        mFilterInfo = (FilterInfo) getIntent().getSerializableExtra("key_filter_info");
        hasStatus = getIntent().getBooleanExtra("key_is_pick", false);

        // initView must run first: the text watcher it adds is what records the search text that
        // initData puts in with setText.
        initView();
        initData();
    }

    @OnClick(R.id.id_exit)
    public void exit() {
        finish();
    }

    @OnClick(R.id.tv_start)
    public void startTime() {
        // 1 makes the chosen date the start date; 2 makes it the end date.
        showDatePicker(1);
    }

    @OnClick(R.id.tv_end)
    public void entTime() {
        showDatePicker(2);
    }

    @OnClick(R.id.tv_status)
    public void status() {
        showStatusPicker();
    }

    @OnClick(R.id.btn_reset)
    public void reset() {
        // The filter does not stay null: initData's et_search.setText("") fires the watcher, which
        // creates a fresh FilterInfo with an empty search value.
        mFilterInfo = null;
        initData();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // selectedOption returns null rather than an empty list, so a group is written only if
        // something in it is selected or a filter already exists. With an existing filter, an
        // empty group is written as null and clears earlier choices. With no selections and no
        // filter at all, the result extra carries null.
        List<String> types = selectedOption(OPTION_TYPES);
        if (types != null || mFilterInfo != null) {
            if (mFilterInfo == null) {
                mFilterInfo = new FilterInfo();
            }
            mFilterInfo.setWoTypes(types);
        }
        List<String> statuss = selectedOption(OPTION_STATUSS);
        if (statuss != null || mFilterInfo != null) {
            if (mFilterInfo == null) {
                mFilterInfo = new FilterInfo();
            }
            mFilterInfo.setWoStatuss(statuss);
        }
        List<String> sources = selectedOption(OPTION_SOURCES);
        if (sources != null || mFilterInfo != null) {
            if (mFilterInfo == null) {
                mFilterInfo = new FilterInfo();
            }
            mFilterInfo.setWoSources(sources);
        }

        // The caller reads the filter back under the same "key_filter_info" key it passed in.
        Intent data = new Intent();
        data.putExtra("key_filter_info", mFilterInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    private void initView() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mFilterInfo == null) {
                    mFilterInfo = new FilterInfo();
                }
                mFilterInfo.setSearchVal(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        if (!hasStatus) {
            VisibleUtil.gone(v_status);
        }
        mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the list entry set by showOption. Flipping both the entry flag and
                // the view state keeps the chip appearance and the value submit reads in step.
                FilterOptionInfo tag = (FilterOptionInfo) v.getTag();
                if (tag != null) {
                    tag.setSelect(!tag.isSelect());
                    v.setSelected(tag.isSelect());
                }
            }
        };
    }

    private void initData() {
        // These setText calls go through the search watcher, which records the search value back
        // into mFilterInfo.
        if (mFilterInfo != null) {
            et_search.setText(mFilterInfo.getSearchVal());
            tv_start.setText(mFilterInfo.getStartTime());
            tv_end.setText(mFilterInfo.getEndTime());
            tv_status.setText(mFilterInfo.getWoStatusStr());
        } else {
            et_search.setText("");
            tv_start.setText("");
            tv_end.setText("");
            tv_status.setText("");
        }

        // Selection flags are set on the list entries first, because showOption copies isSelect
        // into each view's selected state.
        initOption(OPTION_TYPES, mFilterInfo == null ? null : mFilterInfo.getWoTypes());
        initOption(OPTION_STATUSS, mFilterInfo == null ? null : mFilterInfo.getWoStatuss());
        initOption(OPTION_SOURCES, mFilterInfo == null ? null : mFilterInfo.getWoSources());
        showOption(tv_types, OPTION_TYPES);
        showOption(tv_statuss, OPTION_STATUSS);
        showOption(tv_sources, OPTION_SOURCES);
    }

    /**
     * Marks an entry selected when its code appears in selected: for ["6","10"] the first and
     * third type entries are set and the rest cleared; a null list clears every entry.
     */
    private void initOption(List<FilterOptionInfo> infos, List<String> selected) {
        for (int i = 0; i < infos.size(); i ++) {
            FilterOptionInfo info = infos.get(i);
            info.setSelect(selected != null && selected.contains(info.getValue()));
        }
    }

    /**
     * Views with no matching entry are left untouched; here every view count equals its list size
     * (7, 8, 4).
     */
    private void showOption(TextView[] views, List<FilterOptionInfo> data) {
        for (int i = 0; i < views.length; i ++) {
            if (i < data.size()) {
                FilterOptionInfo info = data.get(i);
                views[i].setText(info.getText());
                views[i].setSelected(info.isSelect());
                views[i].setTag(info);
                views[i].setOnClickListener(mListener);
            }
        }
    }

    /**
     * Collects the codes of selected entries in list order, or returns null if none is selected:
     * with the second and fourth sources toggled it returns ["3","4"].
     */
    private List<String> selectedOption(List<FilterOptionInfo> data) {
        List<String> list = null;
        for (int i = 0; i < data.size(); i ++) {
            FilterOptionInfo info = data.get(i);
            if (info.isSelect()) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(info.getValue());
            }
        }
        return list;
    }

    private void showDatePicker(final int type) { // type 1开始 2结束
        // The picker shows year, month and day only and starts at today. The chosen date is stored
        // as "yyyy-MM-dd" text and mirrored in the start or end label; any type other than 1 or 2
        // is ignored.
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (mFilterInfo == null) {
                    mFilterInfo = new FilterInfo();
                }
                if (type == 1) {
                    mFilterInfo.setStartTime(DateFormatUtil.formatTime(date.getTime(), "yyyy-MM-dd"));
                    tv_start.setText(mFilterInfo.getStartTime());
                } else if (type == 2) {
                    mFilterInfo.setEndTime(DateFormatUtil.formatTime(date.getTime(), "yyyy-MM-dd"));
                    tv_end.setText(mFilterInfo.getEndTime());
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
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
                .setDate(Calendar.getInstance());
        TimePickerView pvTime = builder.build();

        pvTime.show();
        InputMethodUtils.hide(this, this);
    }

    private void showStatusPicker() {
        // The order of this list fixes the index mapping in onOptionsSelect below.
        List<String> list = new ArrayList<>();
        list.add("待接单");
        list.add("已接单");
        list.add("处理中");
        list.add("已暂停");

        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (mFilterInfo == null) {
                    mFilterInfo = new FilterInfo();
                }
                // Maps the picked index to a status code: index 2, the third entry, sets "13".
                if (options1 == 0) {
                    mFilterInfo.setWoStatus("11");
                } else if (options1 == 1) {
                    mFilterInfo.setWoStatus("12");
                } else if (options1 == 2) {
                    mFilterInfo.setWoStatus("13");
                } else if (options1 == 3) {
                    mFilterInfo.setWoStatus("14");
                }
                // The label shows the filter's own text for the status rather than the picked list
                // string.
                tv_status.setText(mFilterInfo.getWoStatusStr());
            }
        })
                .setTitleText("选择工单状态")
                .setTitleSize(18)
                .setTitleColor(getResources().getColor(R.color.normal_font_color))
                .setSubCalSize(16)
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.normal_font_color))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.normal_font_color))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(1.8f)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false)
                .build();

        optionsPickerView.setPicker(list);
        optionsPickerView.show();
        InputMethodUtils.hide(this, this);
    }

    /**
     * Only forwards to the superclass; this screen starts no activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
