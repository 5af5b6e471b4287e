/*
 * Renders the rows of a work task step in a RecyclerView. Each row's getDateType() picks one of
 * ten layouts in onCreateViewHolder: 1 foot, 2 head, 3 text, 4 single-line, 5 multi-line, 6
 * number, 7 yes/no, 8 photos, 9 scan and 10 choice. onBindViewHolder casts the row to
 * PlanWorkStepInfo and hands it to that holder's showView. Input holders write answers straight
 * back into the bound step object through setOpVal and saveCurrentTime, so the caller reads
 * results from the same list it passed to setList. The isFinished flag is read by the holders at
 * bind time and switches them to read-only display, while head rows draw from the separate
 * mPlanWorkList.
 */
package com.qualelin.server.kinclient.workorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.image.ViewLargerImageHelper;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.velbelia.tools.glide.GlideUtil;
import com.velbelia.tools.utils.ImageStrUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 工作任务详情某一步单元适配器
 */

public class PlanWorkDetailRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used for Glide image loading and for the enlarge-on-tap helper in the photo and head rows.
     */
    private Context mContext;
    /**
     * Rows shown by the list. Every element must be a PlanWorkDetailInfo.PlanWorkStepInfo, head
     * and foot rows included, because onBindViewHolder casts each one before binding.
     */
    private List<? extends BaseDataInfo> mList;
    /**
     * Task entries shown by the head row. This list is read only when a type-2 row is bound, so it
     * should be set before that row is bound.
     */
    private List<PlanWorkDetailInfo> mPlanWorkList;
    /**
     * Read at bind time by the holders. When true, it hides the action area, the upload slot, the
     * scan icons and the cooperate entry, and it disables editing.
     */
    private boolean isFinished = false;
    /**
     * Shared by the scan row's root and the foot row's submit button. Both views carry the bound
     * step as their tag, so the listener can read it with getTag().
     */
    private View.OnClickListener mListener;
    /**
     * Read when a photo slot or photo row is tapped, so it may be set or replaced at any time,
     * even after holders exist.
     */
    private OnPhotoClickListener mPhotoClickListener;
    /**
     * Read at long-press time; like the click listener, it need not be set before binding.
     */
    private OnPhotoLongClickListener mPhotoLongClickListener;
    /**
     * Captured by the head row constructor, like the cooperate and question listeners below.
     * Replacing any of them after the holder exists does not reach that holder.
     */
    private View.OnClickListener mMoreListener;
    private View.OnClickListener mCooperateListener;
    private View.OnClickListener mRepairListener;
    private View.OnClickListener mQuestionListener;

    /**
     * The context is kept for Glide loads and the image helper; layout inflation uses the parent's
     * context instead.
     */
    public PlanWorkDetailRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the rows and redraws them all. A null list gives zero items.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. Rows already on screen keep their old state until they are bound
     * again, for example after setList or notifyDataSetChanged.
     */
    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    /**
     * Must be called before setList, since the scan and foot holders copy this listener when they
     * are created.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public void setPhotoClickListener(OnPhotoClickListener photoClickListener) {
        this.mPhotoClickListener = photoClickListener;
    }

    public void setPhotoLongClickListener(OnPhotoLongClickListener photoLongClickListener) {
        this.mPhotoLongClickListener = photoLongClickListener;
    }

    public void setMoreListener(View.OnClickListener listener) {
        this.mMoreListener = listener;
    }

    public void setCooperateListener(View.OnClickListener listener) {
        this.mCooperateListener = listener;
    }

    /**
     * Copied by the foot holder's constructor, so it must also be set before the foot row is
     * created.
     */
    public void setRepairListener(View.OnClickListener listener) {
        this.mRepairListener = listener;
    }

    public void setQuestionListener(View.OnClickListener listener) {
        this.mQuestionListener = listener;
    }

    /**
     * Only stores the list and does not redraw; the head row picks it up on its next bind.
     */
    public void setPlanWorkList(List<PlanWorkDetailInfo> planWorkList) {
        this.mPlanWorkList = planWorkList;
    }

    /**
     * Inflates with a null root, so the XML root's layout params are dropped, then gives each row
     * an explicit MATCH_PARENT width and WRAP_CONTENT height. Type 7 maps to CheckViewHolderNew
     * and type 10 to ChoiceViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (3 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_plan_work_text, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new TextViewHolder(view);
        } else if (4 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_plan_work_single, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new SingleViewHolder(view);
        } else if (5 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_plan_work_multi, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new MultiViewHolder(view);
        } else if (6 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_plan_work_number, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new NumberViewHolder(view);
        } else if (7 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_plan_work_check__new, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new CheckViewHolderNew(view);
        } else if (8 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_plan_work_photo, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new PhotoViewHolder(view);
        } else if (9 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_plan_work_scan, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new ScanViewHolder(view);
        } else if (10 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_plan_work_choice, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new ChoiceViewHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_plan_work_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new FootViewHolder(view);
        } else if (2 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_plan_work_head__new, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder = new HeadViewHolderNew(view);
        } else {
            // A row whose getDateType() is outside 1 to 10 fails here instead of showing a blank
            // row. For example, a type 11 row raises a RuntimeException naming type 11.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
        return viewHolder;
    }

    /**
     * Dispatches on holder class, not on view type. Each branch casts the row to PlanWorkStepInfo,
     * skips null rows and calls that holder's showView. A row of another BaseDataInfo subtype
     * raises ClassCastException at the cast.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 绑定数据
        if (holder instanceof TextViewHolder) {
            TextViewHolder viewHolder = ((TextViewHolder) holder);
            PlanWorkDetailInfo.PlanWorkStepInfo info = (PlanWorkDetailInfo.PlanWorkStepInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        } else if (holder instanceof SingleViewHolder) {
            SingleViewHolder viewHolder = ((SingleViewHolder) holder);
            PlanWorkDetailInfo.PlanWorkStepInfo info = (PlanWorkDetailInfo.PlanWorkStepInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        } else if (holder instanceof MultiViewHolder) {
            MultiViewHolder viewHolder = ((MultiViewHolder) holder);
            PlanWorkDetailInfo.PlanWorkStepInfo info = (PlanWorkDetailInfo.PlanWorkStepInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        } else if (holder instanceof NumberViewHolder) {
            NumberViewHolder viewHolder = ((NumberViewHolder) holder);
            PlanWorkDetailInfo.PlanWorkStepInfo info = (PlanWorkDetailInfo.PlanWorkStepInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        } else if (holder instanceof CheckViewHolderNew) {
            CheckViewHolderNew viewHolder = ((CheckViewHolderNew) holder);
            PlanWorkDetailInfo.PlanWorkStepInfo info = (PlanWorkDetailInfo.PlanWorkStepInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        } else if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder viewHolder = ((PhotoViewHolder) holder);
            PlanWorkDetailInfo.PlanWorkStepInfo info = (PlanWorkDetailInfo.PlanWorkStepInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        } else if (holder instanceof ScanViewHolder) {
            ScanViewHolder viewHolder = ((ScanViewHolder) holder);
            PlanWorkDetailInfo.PlanWorkStepInfo info = (PlanWorkDetailInfo.PlanWorkStepInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder viewHolder = ((FootViewHolder) holder);
            PlanWorkDetailInfo.PlanWorkStepInfo info = (PlanWorkDetailInfo.PlanWorkStepInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        } else if (holder instanceof ChoiceViewHolder) {
            ChoiceViewHolder viewHolder = ((ChoiceViewHolder) holder);
            PlanWorkDetailInfo.PlanWorkStepInfo info = (PlanWorkDetailInfo.PlanWorkStepInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        } else if (holder instanceof HeadViewHolderNew) {
            HeadViewHolderNew viewHolder = ((HeadViewHolderNew) holder);
            PlanWorkDetailInfo.PlanWorkStepInfo info = (PlanWorkDetailInfo.PlanWorkStepInfo) mList.get(position);
            if (info != null) {
                // The head row only needs its own row to be non-null. What it draws comes from
                // mPlanWorkList, not from the step object.
                viewHolder.showView(mPlanWorkList);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes mList is non-null. This holds whenever RecyclerView asks, since getItemCount
        // returns 0 for a null list.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Label-only row showing a step's number and instructions, with no input.
     */
    class TextViewHolder extends BaseRecyclerViewHolder {
        private View vRoot;
        private TextView tv_content;

        public TextViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.id_item);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }

        private void showView(PlanWorkDetailInfo.PlanWorkStepInfo info) {
            // The label is pmpsId, then the Chinese enumeration comma, then the instructions. For
            // example, pmpsId 3 and instructions "Check valve" show as "3、Check valve"; the other
            // step holders use the same format.
            tv_content.setText(info.getPmpsId() + "、" + info.getInstructions());
            // The tag lets click handlers on the row recover the step it is currently bound to.
            vRoot.setTag(info);
        }
    }

    /**
     * Single-line text answer whose typed text is trimmed and stored as the step's opVal.
     */
    class SingleViewHolder extends BaseRecyclerViewHolder {
        private View vRoot;
        private TextView tv_content;
        private EditText et_text;

        public SingleViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.id_item);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            et_text = (EditText) itemView.findViewById(R.id.et_text);
        }

        private void showView(final PlanWorkDetailInfo.PlanWorkStepInfo info) {
            tv_content.setText(info.getPmpsId() + "、" + info.getInstructions());
            vRoot.setTag(info);
            // Runs before this bind's watcher is attached, so filling the field from the model
            // does not write back through the new watcher.
            et_text.setText(info.getOpVal());
            // A new watcher is made for each bind and captures this step, so it writes only into
            // the row it was created with.
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The text is trimmed, so "  12 " is saved as "12". Every edit also refreshes
                    // the step's saved time.
                    info.setOpVal(s.toString().trim());
                    info.saveCurrentTime();
                }
            };
            // 仅在获得焦点时监听输入，避免复用时写入其他条目
            et_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                // Replaces the focus listener left by an earlier bind of this recycled holder, so
                // the add and remove calls always refer to the current watcher.
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        et_text.addTextChangedListener(textWatcher);
                    } else {
                        et_text.removeTextChangedListener(textWatcher);
                    }
                }
            });
            // Set on every bind so the field follows the current isFinished value whenever rows
            // are rebound.
            et_text.setEnabled(!isFinished);
        }
    }

    /**
     * Multi-line text answer with a live character counter.
     */
    class MultiViewHolder extends BaseRecyclerViewHolder {
        private View vRoot;
        private TextView tv_content;
        private EditText et_text;
        private TextView tv_text_count;

        public MultiViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.id_item);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            et_text = (EditText) itemView.findViewById(R.id.et_text);
            tv_text_count = (TextView) itemView.findViewById(R.id.tv_text_count);
        }

        private void showView(final PlanWorkDetailInfo.PlanWorkStepInfo info) {
            tv_content.setText(info.getPmpsId() + "、" + info.getInstructions());
            vRoot.setTag(info);
            et_text.setText(info.getOpVal());
            // The counter shows the trimmed length over a fixed 200; "  abc " shows "3/200". It is
            // set here from the model and again in the watcher while typing.
            tv_text_count.setText(String.format("%d/200", et_text.getText().toString().trim().length()));
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts and saves the same trimmed text, so the counter matches what is
                    // stored.
                    tv_text_count.setText(String.format("%d/200", s.toString().trim().length()));
                    info.setOpVal(s.toString().trim());
                    info.saveCurrentTime();
                }
            };
            et_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        et_text.addTextChangedListener(textWatcher);
                    } else {
                        et_text.removeTextChangedListener(textWatcher);
                    }
                }
            });
            et_text.setEnabled(!isFinished);
        }
    }

    /**
     * Numeric answer, stored the same way as the single-line text: as the trimmed string that was
     * typed.
     */
    class NumberViewHolder extends BaseRecyclerViewHolder {
        private View vRoot;
        private TextView tv_content;
        private EditText et_text;

        public NumberViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.id_item);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            et_text = (EditText) itemView.findViewById(R.id.et_text);
        }

        private void showView(final PlanWorkDetailInfo.PlanWorkStepInfo info) {
            tv_content.setText(info.getPmpsId() + "、" + info.getInstructions());
            vRoot.setTag(info);
            et_text.setText(info.getOpVal());
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    info.setOpVal(s.toString().trim());
                    info.saveCurrentTime();
                }
            };
            et_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        et_text.addTextChangedListener(textWatcher);
                    } else {
                        et_text.removeTextChangedListener(textWatcher);
                    }
                }
            });
            et_text.setEnabled(!isFinished);
        }
    }

    /**
     * Yes/no answer drawn with two CheckBoxes, where opVal "1" means yes and "0" means no.
     * ChoiceViewHolder (type 10) binds through this class.
     */
    @Deprecated
    class CheckViewHolder extends BaseRecyclerViewHolder {
        private View vRoot;
        private TextView tv_content;
        private CheckBox cb_yes;
        private CheckBox cb_no;

        public CheckViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.id_item);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            cb_yes = (CheckBox) itemView.findViewById(R.id.cb_yes);
            cb_no = (CheckBox) itemView.findViewById(R.id.cb_no);
        }

        private void showView(final PlanWorkDetailInfo.PlanWorkStepInfo info) {
            tv_content.setText(info.getPmpsId() + "、" + info.getInstructions());
            vRoot.setTag(info);
            // Any other value, including null or empty, leaves both boxes unchecked and writes
            // nothing into the step.
            if ("1".equals(info.getOpVal())) {
                cb_yes.setChecked(true);
                cb_no.setChecked(false);
            } else if ("0".equals(info.getOpVal())) {
                cb_yes.setChecked(false);
                cb_no.setChecked(true);
            } else {
                cb_yes.setChecked(false);
                cb_no.setChecked(false);
            }
            cb_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself before onClick runs, so both states are forced
                    // here. Tapping an already checked yes box leaves it checked instead of
                    // clearing it, so the pair acts as a single choice.
                    cb_yes.setChecked(true);
                    cb_no.setChecked(false);
                    info.setOpVal("1");
                    info.saveCurrentTime();
                }
            });
            cb_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cb_yes.setChecked(false);
                    cb_no.setChecked(true);
                    info.setOpVal("0");
                    info.saveCurrentTime();
                }
            });
            // Set after the listeners, because setOnClickListener makes a view clickable again.
            // Reversing the order would leave finished rows changeable.
            cb_yes.setClickable(!isFinished);
            cb_no.setClickable(!isFinished);
        }
    }

    /**
     * Yes/no answer for type 7, drawn with two selectable TextViews whose selected state marks the
     * answer.
     */
    class CheckViewHolderNew extends BaseRecyclerViewHolder {
        private View vRoot;
        private TextView tv_content;
        private TextView tv_yes;
        private TextView tv_no;

        public CheckViewHolderNew(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.id_item);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_yes = (TextView) itemView.findViewById(R.id.tv_yes);
            tv_no = (TextView) itemView.findViewById(R.id.tv_no);
        }

        private void showView(final PlanWorkDetailInfo.PlanWorkStepInfo info) {
            tv_content.setText(info.getPmpsId() + "、" + info.getInstructions());
            vRoot.setTag(info);
            // "1" selects yes and "0" selects no.
            if ("1".equals(info.getOpVal())) {
                tv_yes.setSelected(true);
                tv_no.setSelected(false);
            } else if ("0".equals(info.getOpVal())) {
                tv_yes.setSelected(false);
                tv_no.setSelected(true);
            } else {
                // 未选择时默认为"是"
                tv_yes.setSelected(true);
                tv_no.setSelected(false);
                // Binding alone writes "1" and a fresh time into the step, whatever isFinished is.
                // An unanswered step therefore reaches the caller as yes once it has been shown.
                info.setOpVal("1");
                info.saveCurrentTime();
            }
            // Each bind installs new listeners tied to the current step, so a recycled holder
            // never writes into the step it showed before.
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_yes.setSelected(true);
                    tv_no.setSelected(false);
                    info.setOpVal("1");
                    info.saveCurrentTime();
                }
            });
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_yes.setSelected(false);
                    tv_no.setSelected(true);
                    info.setOpVal("0");
                    info.saveCurrentTime();
                }
            });
            // Must follow the setOnClickListener calls above, which make the views clickable
            // again.
            tv_yes.setClickable(!isFinished);
            tv_no.setClickable(!isFinished);
        }
    }

    /**
     * Up to 20 photo slots per step. Uploaded images named in opVal take a slot first, local
     * bitmaps from getList() fill the rest, and the first free slot becomes the upload button.
     */
    class PhotoViewHolder extends BaseRecyclerViewHolder {
        private View vRoot;
        private TextView tv_content;
        /**
         * Filled from the layout ids iv_pic1 to iv_pic20; the loops below run over all 20.
         */
        private ImageView[] iv_pics;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.id_item);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_pics = new ImageView[20];
            iv_pics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            iv_pics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            iv_pics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);
            iv_pics[3] = (ImageView) itemView.findViewById(R.id.iv_pic4);
            iv_pics[4] = (ImageView) itemView.findViewById(R.id.iv_pic5);
            iv_pics[5] = (ImageView) itemView.findViewById(R.id.iv_pic6);
            iv_pics[6] = (ImageView) itemView.findViewById(R.id.iv_pic7);
            iv_pics[7] = (ImageView) itemView.findViewById(R.id.iv_pic8);
            iv_pics[8] = (ImageView) itemView.findViewById(R.id.iv_pic9);
            iv_pics[9] = (ImageView) itemView.findViewById(R.id.iv_pic10);
            iv_pics[10] = (ImageView) itemView.findViewById(R.id.iv_pic11);
            iv_pics[11] = (ImageView) itemView.findViewById(R.id.iv_pic12);
            iv_pics[12] = (ImageView) itemView.findViewById(R.id.iv_pic13);
            iv_pics[13] = (ImageView) itemView.findViewById(R.id.iv_pic14);
            iv_pics[14] = (ImageView) itemView.findViewById(R.id.iv_pic15);
            iv_pics[15] = (ImageView) itemView.findViewById(R.id.iv_pic16);
            iv_pics[16] = (ImageView) itemView.findViewById(R.id.iv_pic17);
            iv_pics[17] = (ImageView) itemView.findViewById(R.id.iv_pic18);
            iv_pics[18] = (ImageView) itemView.findViewById(R.id.iv_pic19);
            iv_pics[19] = (ImageView) itemView.findViewById(R.id.iv_pic20);
        }

        /**
         * Rebuilds all 20 slots on each bind, since the holder may be recycled from another step.
         */
        private void showView(PlanWorkDetailInfo.PlanWorkStepInfo info) {
            tv_content.setText(info.getPmpsId() + "、" + info.getInstructions());
            // Created per bind; it is used only to make uploaded images enlarge on tap in finished
            // mode.
            ViewLargerImageHelper iHelper = new ViewLargerImageHelper(mContext);
            // opVal holds the uploaded image list as one string. arr may be null when there is
            // none, which the loop checks before indexing.
            String[] arr = ImageStrUtil.splitImageStr(info.getOpVal());
            int index = 0;
            for (int i = 0; i < iv_pics.length; i++) {
                // A slot counts as uploaded only when its entry is neither empty nor a single
                // space. A " " entry lets the same slot fall through to a local bitmap.
                if (arr != null && i < arr.length && !TextUtils.isEmpty(arr[i]) && !" ".equals(arr[i])) {
                    VisibleUtil.visible(iv_pics[i]);
                    GlideUtil.loadImage(mContext, arr[i], iv_pics[i], R.drawable.pic_image_placeholder);
                    // index only advances while every earlier slot is filled, so it ends at the
                    // first gap. With slots 0 and 1 filled, 2 empty and 3 filled, index stops at
                    // 2, and the upload button takes the gap instead of going after slot 3.
                    if (index == i) index++;
                    if (isFinished) {
                        iHelper.addImageClickListener(iv_pics[i], arr[i]);
                    }
                } else if (info.getList() != null && i < info.getList().size() && info.getList().get(i) != null) {
                    VisibleUtil.visible(iv_pics[i]);
                    // Local entries are the bitmaps held in getList().
                    iv_pics[i].setImageBitmap(info.getList().get(i));
                    if (index == i) index++;
                } else {
                    // Empty slots are hidden on each bind, so a recycled holder does not keep
                    // images from another step.
                    VisibleUtil.gone(iv_pics[i]);
                }
            }
            // 未满时在下一个位置显示上传按钮
            if (index < 20 && !isFinished) {
                // When all 20 slots are full, index is 20 and this branch is skipped, which also
                // keeps iv_pics[index] in range.
                VisibleUtil.visible(iv_pics[index]);
                iv_pics[index].setImageResource(R.drawable.pic_upload);
                // A tap anywhere on the row reports the upload slot's index, the same index the
                // slot itself reports below.
                vRoot.setOnClickListener(new PhotoClickListener(info, index));
            } else {
                vRoot.setOnClickListener(null);
            }
            // Placed after setOnClickListener, which would otherwise leave the row clickable in
            // finished mode.
            vRoot.setClickable(!isFinished);
            // In finished mode, only the long presses are cleared. Open rows give each slot a
            // click that reports its own index and a long press that reports it for uploaded
            // images.
            for (int i = 0; i < iv_pics.length; i++) {
                if (isFinished) {
                    iv_pics[i].setOnLongClickListener(null);
                } else {
                    iv_pics[i].setOnClickListener(new PhotoClickListener(info, i));
                    iv_pics[i].setOnLongClickListener(new PhotoLongClickListener(info, i));
                }
            }
        }
    }

    /**
     * Passes a slot or row tap to the host's OnPhotoClickListener with the step and slot index.
     * Nothing happens while no host listener is set.
     */
    class PhotoClickListener implements View.OnClickListener {
        private PlanWorkDetailInfo.PlanWorkStepInfo mInfo;
        private int mIndex;

        public PhotoClickListener(PlanWorkDetailInfo.PlanWorkStepInfo info, int index) {
            this.mInfo = info;
            this.mIndex = index;
        }

        /**
         * Reads the adapter's listener at tap time, so setPhotoClickListener takes effect on
         * holders already created.
         */
        @Override
        public void onClick(View v) {
            if (mPhotoClickListener != null && mInfo != null) {
                mPhotoClickListener.onPhotoClick(mInfo, mIndex);
            }
        }
    }

    /**
     * Receives the step and a slot index from 0 to 19. From the upload slot or the row, the index
     * equals the number of leading filled slots.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(PlanWorkDetailInfo.PlanWorkStepInfo info, int index);
    }

    /**
     * Forwards long presses only for slots inside the uploaded image list. With two uploaded
     * names, slots 0 and 1 qualify and slot 2 does not.
     */
    class PhotoLongClickListener implements View.OnLongClickListener {
        private PlanWorkDetailInfo.PlanWorkStepInfo mInfo;
        private int mIndex;

        public PhotoLongClickListener(PlanWorkDetailInfo.PlanWorkStepInfo info, int index) {
            this.mInfo = info;
            this.mIndex = index;
        }

        @Override
        public boolean onLongClick(View v) {
            if (mInfo != null) {
                String[] arr = ImageStrUtil.splitImageStr(mInfo.getOpVal());
                // Returning false leaves the long press unconsumed for local bitmaps and empty
                // slots, so no host callback fires for them.
                if (arr == null || mIndex >= arr.length) {
                    return false;
                }
                if (mPhotoLongClickListener != null) {
                    mPhotoLongClickListener.onPhotoLongClick(mInfo, mIndex);
                }
                // Consumes the press even when no host listener is set, as long as the slot lies
                // inside the uploaded list.
                return true;
            }
            return false;
        }
    }

    public interface OnPhotoLongClickListener {
        void onPhotoLongClick(PlanWorkDetailInfo.PlanWorkStepInfo info, int index);
    }

    /**
     * Scan row that shows the step's opVal as text. A tap on the row goes to mListener with the
     * step as the tag.
     */
    class ScanViewHolder extends BaseRecyclerViewHolder {
        private View vRoot;
        private TextView tv_content;
        private TextView tv_text;
        private ImageView iv_scan;
        private TextView tv_tag;

        public ScanViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.id_item);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            iv_scan = (ImageView) itemView.findViewById(R.id.iv_scan);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            // Captured once here, so setItemClickListener must be called before this holder is
            // created.
            vRoot.setOnClickListener(mListener);
        }

        private void showView(PlanWorkDetailInfo.PlanWorkStepInfo info) {
            tv_content.setText(info.getPmpsId() + "、" + info.getInstructions());
            vRoot.setTag(info);
            tv_text.setText(info.getOpVal());
            // In finished mode, the scan icon and tag text are hidden, leaving only the stored
            // value.
            if (isFinished) {
                VisibleUtil.gone(iv_scan);
                VisibleUtil.gone(tv_tag);
            } else {
                VisibleUtil.visible(iv_scan);
                VisibleUtil.visible(tv_tag);
            }
            // The listener stays attached; only clickability changes from bind to bind.
            vRoot.setClickable(!isFinished);
        }
    }

    /**
     * Used for type 10 rows. The parent constructor has already looked up the same ids. The fields
     * here shadow the parent's, and super.showView binds through the parent's copies, which point
     * at the same views.
     */
    class ChoiceViewHolder extends CheckViewHolder {
        private View vRoot;
        private TextView tv_content;
        private CheckBox cb_yes;
        private CheckBox cb_no;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            vRoot = itemView.findViewById(R.id.id_item);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            cb_yes = (CheckBox) itemView.findViewById(R.id.cb_yes);
            cb_no = (CheckBox) itemView.findViewById(R.id.cb_no);
        }

        /**
         * Private like the parent's, so this is not an override. onBindViewHolder reaches it
         * through the ChoiceViewHolder cast.
         */
        private void showView(final PlanWorkDetailInfo.PlanWorkStepInfo info) {
            // Shows and records the yes/no answer as CheckViewHolder does.
            super.showView(info);
        }
    }

    /**
     * Last row, holding the submit and repair buttons as one block that is hidden in finished
     * mode.
     */
    class FootViewHolder extends BaseRecyclerViewHolder {
        private View v_action;
        private Button btn_submit;
        private Button btn_repair;

        public FootViewHolder(View itemView) {
            super(itemView);
            v_action = itemView.findViewById(R.id.id_action);
            btn_submit = (Button) itemView.findViewById(R.id.btn_submit);
            btn_repair = (Button) itemView.findViewById(R.id.btn_repair);
            // Both listeners are copied at creation, so setItemClickListener and setRepairListener
            // must be called before setList.
            btn_submit.setOnClickListener(mListener);
            btn_repair.setOnClickListener(mRepairListener);
        }

        private void showView(PlanWorkDetailInfo.PlanWorkStepInfo info) {
            // Tagged with the foot row's own step, so the submit handler can read it with
            // getTag().
            btn_submit.setTag(info);
            if (isFinished) {
                VisibleUtil.gone(v_action);
            } else {
                VisibleUtil.visible(v_action);
            }
        }
    }

    /**
     * Head layout showing up to five entries as name.code, with a heading that reads either 设备信息
     * or 房间信息.
     */
    @Deprecated
    class HeadViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_type;
        private View[] v_items;
        private TextView[] tv_names;
        private TextView tv_more;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            v_items = new View[5];
            v_items[0] = itemView.findViewById(R.id.id_item1);
            v_items[1] = itemView.findViewById(R.id.id_item2);
            v_items[2] = itemView.findViewById(R.id.id_item3);
            v_items[3] = itemView.findViewById(R.id.id_item4);
            v_items[4] = itemView.findViewById(R.id.id_item5);
            tv_names = new TextView[5];
            tv_names[0] = (TextView) itemView.findViewById(R.id.tv_name1);
            tv_names[1] = (TextView) itemView.findViewById(R.id.tv_name2);
            tv_names[2] = (TextView) itemView.findViewById(R.id.tv_name3);
            tv_names[3] = (TextView) itemView.findViewById(R.id.tv_name4);
            tv_names[4] = (TextView) itemView.findViewById(R.id.tv_name5);
            tv_more.setOnClickListener(mMoreListener);
        }

        /*showView:
         * <p>Description: 显示工作任务详情设备信息</p>
         */
        public void showView(List<PlanWorkDetailInfo> list) {
            // A null or empty list skips the loop, so the five items keep whatever visibility they
            // had.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < v_items.length; i++) {
                    if (i < list.size()) {
                        PlanWorkDetailInfo info = list.get(i);
                        if (info != null) {
                            VisibleUtil.visible(v_items[i]);
                            // pmpType "1" with an equipment code shows the equipment, and "2" with
                            // a house code shows the room; otherwise the equipment code wins if
                            // present. The heading follows the last visible entry, so entries of
                            // types 1 then 2 leave "房间信息".
                            if ("1".equals(info.getPmpType()) && !TextUtils.isEmpty(info.getEqCode())) {
                                tv_names[i].setText(String.format("%s.%s", info.getEqName(), info.getEqCode()));
                                tv_type.setText("设备信息");
                            } else if ("2".equals(info.getPmpType()) && !TextUtils.isEmpty(info.getHouseCode())) {
                                tv_names[i].setText(String.format("%s.%s", info.getHouseName(), info.getHouseCode()));
                                tv_type.setText("房间信息");
                            } else {
                                if (!TextUtils.isEmpty(info.getEqCode())) {
                                    tv_names[i].setText(String.format("%s.%s", info.getEqName(), info.getEqCode()));
                                    tv_type.setText("设备信息");
                                } else {
                                    tv_names[i].setText(String.format("%s.%s", info.getHouseName(), info.getHouseCode()));
                                    tv_type.setText("房间信息");
                                }
                            }
                            // Skips the hide below. Slots past the list size, or holding null,
                            // fall through and are hidden.
                            continue;
                        }
                    }
                    VisibleUtil.gone(v_items[i]);
                }
            }
            // The more link appears only beyond five entries and carries the full list as its tag
            // for mMoreListener.
            if (list != null && list.size() > 5) {
                VisibleUtil.visible(tv_more);
                tv_more.setTag(list);
            } else {
                VisibleUtil.gone(tv_more);
            }
        }
    }

    /**
     * Head row for type 2: up to five entry names plus cooperate, arrival and question sections,
     * all drawn from the task entries in mPlanWorkList.
     */
    class HeadViewHolderNew extends BaseRecyclerViewHolder {
        private TextView[] tv_names;
        private TextView tv_more;
        private View v_cooperate;
        private View v_arrive;
        private TextView tv_arrive;
        private ImageView iv_arrive;
        private TextView tv_question;
        private TextView tv_cooperate;

        HeadViewHolderNew(View itemView) {
            super(itemView);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            tv_names = new TextView[5];
            tv_names[0] = (TextView) itemView.findViewById(R.id.tv_name1);
            tv_names[1] = (TextView) itemView.findViewById(R.id.tv_name2);
            tv_names[2] = (TextView) itemView.findViewById(R.id.tv_name3);
            tv_names[3] = (TextView) itemView.findViewById(R.id.tv_name4);
            tv_names[4] = (TextView) itemView.findViewById(R.id.tv_name5);
            v_cooperate = itemView.findViewById(R.id.id_cooperate);
            tv_cooperate = (TextView) itemView.findViewById(R.id.tv_cooperate);
            v_arrive = itemView.findViewById(R.id.id_arrive);
            tv_arrive = (TextView) itemView.findViewById(R.id.tv_arrive);
            iv_arrive = (ImageView) itemView.findViewById(R.id.iv_arrive);
            tv_question = (TextView) itemView.findViewById(R.id.tv_question);
            // These three listeners are captured once, so they must be set before the head holder
            // is created.
            tv_more.setOnClickListener(mMoreListener);
            v_cooperate.setOnClickListener(mCooperateListener);
            tv_question.setOnClickListener(mQuestionListener);
        }

        /*showView:
        * <p>Description: 显示工作任务详情设备信息</p>
        */
        private void showView(List<PlanWorkDetailInfo> list) {
            // Same entry choice as the name.code head, but names only. pmpType "1" prefers the
            // equipment name, "2" the house name, and any other type uses the equipment name when
            // present, else the house name.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < tv_names.length; i++) {
                    if (i < list.size()) {
                        PlanWorkDetailInfo info = list.get(i);
                        if (info != null) {
                            VisibleUtil.visible(tv_names[i]);
                            if ("1".equals(info.getPmpType()) && !TextUtils.isEmpty(info.getEqName())) {
                                tv_names[i].setText(info.getEqName());
                            } else if ("2".equals(info.getPmpType()) && !TextUtils.isEmpty(info.getHouseName())) {
                                tv_names[i].setText(info.getHouseName());
                            } else {
                                if (!TextUtils.isEmpty(info.getEqName())) {
                                    tv_names[i].setText(info.getEqName());
                                } else {
                                    tv_names[i].setText(info.getHouseName());
                                }
                            }
                            continue;
                        }
                    }
                    VisibleUtil.gone(tv_names[i]);
                }
            }
            if (list != null && list.size() > 5) {
                VisibleUtil.visible(tv_more);
                tv_more.setTag(list);
            } else {
                VisibleUtil.gone(tv_more);
            }
            // Run after the names; each of these reads the same list and handles null on its own.
            showCooperate(list);
            showArrive(list);
            showQuestion(list);
        }

        /**
         * Hidden in finished mode. Otherwise the section is shown with the first entry's
         * coordinator names, and it keeps its old text when the list is empty.
         */
        private void showCooperate(List<PlanWorkDetailInfo> list) {
            if (isFinished) {
                VisibleUtil.gone(v_cooperate);
            } else {
                VisibleUtil.visible(v_cooperate);
                if (list != null && list.size() > 0) {
                    PlanWorkDetailInfo info = list.get(0);
                    if (info != null) {
                        tv_cooperate.setText(info.getCoordinatorNames());
                    }
                }
            }
        }

        private void showArrive(List<PlanWorkDetailInfo> list) {
            // Arrival details appear only for a task with exactly one entry that has an arrival
            // time. Two entries hide the section even if both have times.
            if (list != null && list.size() == 1) {
                PlanWorkDetailInfo info = list.get(0);
                if (info != null && !TextUtils.isEmpty(info.getArriveWoTime())) {
                    VisibleUtil.visible(v_arrive);
                    tv_arrive.setText(info.getArriveWoTime());
                    GlideUtil.loadImage(mContext, info.getImgId(), iv_arrive, R.drawable.pic_image_placeholder);
                    // Tapping the arrival photo opens it enlarged from the same image id that was
                    // loaded.
                    new ViewLargerImageHelper(mContext).addImageClickListener(iv_arrive, info.getImgId());
                    return;
                }
            }
            VisibleUtil.gone(v_arrive);
        }

        private void showQuestion(List<PlanWorkDetailInfo> list) {
            if (list != null && list.size() > 0) {
                PlanWorkDetailInfo info = list.get(0);
                if (info != null && !TextUtils.isEmpty(info.getTaskProcessDesc())) {
                    VisibleUtil.visible(tv_question);
                    // The description travels as the tag, so mQuestionListener can read it on tap.
                    // The section hides when the first entry has none.
                    tv_question.setTag(info.getTaskProcessDesc());
                    return;
                }
            }
            VisibleUtil.gone(tv_question);
        }
    }

}
