/*
 * Renders the questions of an interview form and picks a row layout from each item's data type: 3
 * is a free-text answer, 4 is a single-choice question with an optional note field, and 5 is a
 * multiple-choice question with an optional note field. Answers are written straight back into
 * each ProblemInfo as the user edits, so the list itself holds the form's state. Each choice row
 * hosts its own nested RecyclerView, whose option adapter is created once per holder and refilled
 * on every bind. setIsFinished makes every input read-only and should be called before setList,
 * which refreshes the rows.
 */
package com.qualelin.server.kinclient.crm.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.crm.data.InterviewDetailInfo;
import com.velbelia.tools.utils.RegExpUtil;
import com.velbelia.tools.utils.VisibleUtil;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.velbelia.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * 外层Adapter
 */
public class InterviewDetailRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Each item is cast to ProblemInfo when it binds, so only ProblemInfo entries of data type 3,
     * 4 or 5 may be passed in.
     */
    private List<? extends BaseDataInfo> mList;

    /**
     * Read during binding and handed on to the option adapters, so a change takes effect only on
     * the next rebind.
     */
    private boolean isFinished = false;

    /**
     * Single-choice rows call this after an option is picked and pass the question row as the
     * view. That row's tag holds the ProblemInfo.
     */
    private View.OnClickListener mListener;

    public InterviewDetailRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<? extends BaseDataInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any other data type throws, so an item of a type outside 3, 4 and 5 fails when its row
        // is created.
        if (3 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_recycler_item_interview_text, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MultiViewHolder(view);
        } else if (4 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_recycler_item_interview_radio, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RadioViewHolder(view);
        } else if (5 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_recycler_item_interview_check, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CheckViewHolder(view);
        }

        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The three branches differ only in the holder type. Each binds the ProblemInfo at this
        // position and skips null entries.
        if (viewHolder instanceof MultiViewHolder) {
            MultiViewHolder holder = (MultiViewHolder) viewHolder;
            InterviewDetailInfo.ProblemInfo info = (InterviewDetailInfo.ProblemInfo) mList.get(position);
            if (info != null) {
                holder.showView(info);
            }
        } else if (viewHolder instanceof RadioViewHolder) {
            RadioViewHolder holder = (RadioViewHolder) viewHolder;
            InterviewDetailInfo.ProblemInfo info = (InterviewDetailInfo.ProblemInfo) mList.get(position);
            if (info != null) {
                holder.showView(info);
            }
        } else if (viewHolder instanceof CheckViewHolder) {
            CheckViewHolder holder = (CheckViewHolder) viewHolder;
            InterviewDetailInfo.ProblemInfo info = (InterviewDetailInfo.ProblemInfo) mList.get(position);
            if (info != null) {
                holder.showView(info);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getDateType is called on the item directly, so no entry may be null here.
        return mList.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class MultiViewHolder extends BaseRecyclerViewHolder {

        private View v_cutline;
        private View v_item;
        private TextView tv_content;
        private EditText et_text;
        /**
         * The watcher currently tied to et_text. It is kept so the next bind can detach it before
         * another question's answer is loaded.
         */
        private TextWatcher mTextWatcher;

        public MultiViewHolder(View view) {
            super(view);
            v_cutline = view.findViewById(R.id.id_cutline);
            v_item = view.findViewById(R.id.id_item);
            tv_content = view.findViewById(R.id.tv_content);
            et_text = view.findViewById(R.id.et_text);
        }

        public void showView(final InterviewDetailInfo.ProblemInfo info) {
            // The divider shows only when the question number is numeric.
            if (RegExpUtil.isNumeric(info.getQuestionNum())) {
                VisibleUtil.visible(v_cutline);
            } else {
                VisibleUtil.gone(v_cutline);
            }
            // For example, number "2" and question "Age" display as "2.Age".
            tv_content.setText(info.getQuestionNum() +"."+ info.getQuestion());

            // Detaching the previous watcher before setText stops a recycled field from writing
            // this question's text into the previous question's answer.
            et_text.removeTextChangedListener(mTextWatcher);
            et_text.setText(info.getAnswerContent());

            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    info.setAnswerContent(editable.toString().trim());
                }
            };

            // The watcher is attached only while the field has focus, so the setText above never
            // writes to the model, and only edits made while focused are saved. Typing "  yes "
            // stores "yes" because the answer is trimmed.
            mTextWatcher = textWatcher;
            if (et_text.hasFocus()) {
                et_text.addTextChangedListener(textWatcher);
            }
            // Replacing the focus listener on each bind also drops the one holding the previous
            // question's watcher.
            et_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        et_text.addTextChangedListener(textWatcher);
                    } else {
                        et_text.removeTextChangedListener(textWatcher);
                    }
                }
            });
            
            // Same as !isFinished: a finished form shows the answer but cannot be edited.
            et_text.setEnabled(isFinished?false:true);

        }
    }

    /**
     * Single-choice row: a grid of options plus a note field that the problem's record flag can
     * hide.
     */
    class RadioViewHolder extends BaseRecyclerViewHolder {
        private View v_cutline;
        private View v_item;
        private TextView tv_content;
        private RecyclerView recyclerView;

        private View v_record;
        private EditText et_record;

        private InterviewRadioRecyclerAdapter adapter;
        private TextWatcher mRecordWatcher;

        public RadioViewHolder(View view) {
            super(view);
            v_cutline = view.findViewById(R.id.id_cutline);
            v_item = view.findViewById(R.id.id_item);
            tv_content = view.findViewById(R.id.tv_content);
            recyclerView = view.findViewById(R.id.id_recycler);

            v_record = view.findViewById(R.id.id_record);
            et_record = view.findViewById(R.id.et_record);

            // Options are laid out three per row. The holder creates its own option adapter once
            // and reuses it for every question it shows.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            adapter = new InterviewRadioRecyclerAdapter(mContext);
            recyclerView.setAdapter(adapter);

        }

        public void showView(final InterviewDetailInfo.ProblemInfo info) {
            if (RegExpUtil.isNumeric(info.getQuestionNum())) {
                VisibleUtil.visible(v_cutline);
            } else {
                VisibleUtil.gone(v_cutline);
            }
            tv_content.setText(info.getQuestionNum() + "."+ info.getQuestion());

            // The tag lets the outer listener find which question changed when it receives this
            // row.
            v_item.setTag(info);
            adapter.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picked option arrives as the tag of the tapped view, and its index is
                    // stored as the answer number, so index 2 becomes "2". The outer listener is
                    // called directly, so setItemClickListener has to be called before any option
                    // can be picked.
                    InterviewDetailInfo.ContentInfo contentInfo = (InterviewDetailInfo.ContentInfo) view.getTag();
                    if (contentInfo != null) {
                        info.setAnswerNum(String.valueOf(contentInfo.getIndex()));
                        mListener.onClick(v_item);
                    }
                }
            });

            // Set before setList so that the options bind in the right mode.
            adapter.setIsFinished(isFinished);
            adapter.setList(info.getContent());

            showRecord(info);
        }

        /**
         * 是否显示记录布局
         *
         * @param info
         */
        private void showRecord(final InterviewDetailInfo.ProblemInfo info) {
            et_record.removeTextChangedListener(mRecordWatcher);
            // The note field shows for any record flag other than "0", including null.
            if (!"0".equals(info.getProblemRecord())) {
                VisibleUtil.visible(v_record);

                // In a single-choice question the choice goes to answerNum, so answerContent holds
                // only this note. A finished question with an empty note shows a single space.
                et_record.setText(isFinished&&TextUtils.isEmpty(info.getAnswerContent()) ? " " : info.getAnswerContent());

                final TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        info.setAnswerContent(editable.toString().trim());
                    }
                };

                // Uses the same focus-gated watcher as the text question: it is detached at the
                // top of showRecord, attached only while the field has focus, and saves trimmed
                // text.
                mRecordWatcher = textWatcher;
                if (et_record.hasFocus()) {
                    et_record.addTextChangedListener(textWatcher);
                }
                et_record.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            et_record.addTextChangedListener(textWatcher);
                        } else {
                            et_record.removeTextChangedListener(textWatcher);
                        }
                    }
                });
                et_record.setEnabled(isFinished?false:true);
            } else {
                // When the note is hidden, no watcher stays attached, because the old one was
                // removed above.
                VisibleUtil.gone(v_record);
            }
        }


    }

    /**
     * Multiple-choice row: a vertical list of checkbox options plus a note field that the
     * problem's record flag can hide.
     */
    class CheckViewHolder extends BaseRecyclerViewHolder {
        private View v_cutline;
        private View v_item;
        private TextView tv_content;
        private RecyclerView recyclerView;

        private View v_record;
        private EditText et_record;

        private InterviewCheckRecyclerAdapter adapter;
        private TextWatcher mRecordWatcher;

        public CheckViewHolder(View view) {
            super(view);
            v_cutline = view.findViewById(R.id.id_cutline);
            v_item = view.findViewById(R.id.id_item);
            tv_content = view.findViewById(R.id.tv_content);
            recyclerView = view.findViewById(R.id.id_recycler);

            v_record = view.findViewById(R.id.id_record);
            et_record = view.findViewById(R.id.et_record);

            // Options stack one per row here, and their checked flags are kept in each ContentInfo
            // rather than reported upward.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new InterviewCheckRecyclerAdapter(mContext);
            recyclerView.setAdapter(adapter);

        }

        public void showView(final InterviewDetailInfo.ProblemInfo info) {
            if (RegExpUtil.isNumeric(info.getQuestionNum())) {
                VisibleUtil.visible(v_cutline);
            } else {
                VisibleUtil.gone(v_cutline);
            }
            tv_content.setText(info.getQuestionNum()+"." + info.getQuestion());

            // A no-op listener: ticking options only updates their flags, and the outer listener
            // is never told about multiple-choice changes.
            adapter.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            adapter.setIsFinished(isFinished);
            adapter.setList(info.getContent());

            showRecord(info);
        }

        /**
         * 是否显示记录布局
         *
         * @param info
         */
        private void showRecord(final InterviewDetailInfo.ProblemInfo info) {
            // Detaches the watcher from the previous bind before the field is reloaded.
            et_record.removeTextChangedListener(mRecordWatcher);
            if (!"0".equals(info.getProblemRecord())) {
                VisibleUtil.visible(v_record);

                // A finished question with an empty note shows a single space, and any other case
                // shows the stored note.
                et_record.setText(isFinished&&TextUtils.isEmpty(info.getAnswerContent()) ? " " : info.getAnswerContent());

                final TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        info.setAnswerContent(editable.toString().trim());
                    }
                };

                // Kept so the next bind can detach it. It is added only while the field has focus,
                // so the setText above never writes back.
                mRecordWatcher = textWatcher;
                if (et_record.hasFocus()) {
                    et_record.addTextChangedListener(textWatcher);
                }
                et_record.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        if (b) {
                            et_record.addTextChangedListener(textWatcher);
                        } else {
                            et_record.removeTextChangedListener(textWatcher);
                        }
                    }
                });
                // Editing is blocked once the form is finished.
                et_record.setEnabled(isFinished?false:true);
            } else {
                // With record flag "0", the note section is hidden and no watcher is attached.
                VisibleUtil.gone(v_record);
            }
        }


    }

}
