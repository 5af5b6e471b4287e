/*
 * Loads a list for a view one page at a time. initRepository gets the subclass's repository and
 * resets the paging state. Each loadData call then sends the current page and page size through
 * getListData, and the callback adds the returned rows to mData. From the size of each page the
 * callback tells the view which state to show: rows, empty list, load error or end of list. A
 * refresh hands the old rows to the view and starts again from page 1.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 继承Presenter所实现的基类，默认分页查询
 *
 * @param <T> 适配器数据对象
 * @param <R> Repository
 * @param <V> View
 */
public abstract class AbsListBasePresenter<T, R extends AbsListBaseContract.Repository<T>, V extends AbsListBaseContract.View<T>>
        extends AbsPresenter<V>
        implements AbsListBaseContract.Presenter<V> {

    /**
     * getPageSize returns this unless a subclass overrides it. A returned page shorter than the
     * page size marks the end of the list.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    protected List<T> mData;
    //保存数据的副本，刷新时交给视图
    private List<T> mDataCopy;

    protected R mRepository;

    private int mPage;

    private int mPageSize;

    /**
     * Becomes true when a page has fewer rows than mPageSize, or has no rows while rows are
     * already held. While it is true, loadData(false) returns at once; only a refresh clears it.
     */
    private boolean mLoadComplate;

    private ApiCallBack<PageListResponse<T>> apiCallBack;

    private HashMap<String, String> mAddedParam;

    @Override
    protected void initRepository() {
        mRepository = getRepository();
        initVariable();
    }

    private void initVariable() {
        mPage = 1;
        mPageSize = getPageSize();
        mLoadComplate = false;
        mData = new ArrayList<>();
        mDataCopy = new ArrayList<>();
        mAddedParam = new HashMap<>();
    }

    protected abstract R getRepository();

    protected int getPageSize(){
        return DEFAULT_PAGE_SIZE;
    }

    /**
     * Subclasses may return extra query entries here; null adds nothing.
     */
    protected HashMap<String, String> additionalParam() {
        return null;
    }

    /**
     * Reuses the map from the last call, so entries passed before to the two-argument form stay in
     * effect.
     */
    @Override
    public void loadData(boolean refresh) {
        loadData(refresh, mAddedParam);
    }

    /**
     * Example with size 20: page 1 returns 20 rows, so mPage becomes 2 and the view gets
     * loadMoreIsHas. Page 2 returns 7 rows, so mPage becomes 3 and the list is marked complete.
     */
    public void loadData(boolean refresh, HashMap<String, String> mAddedParam) {
        this.mAddedParam=mAddedParam;
        // The old rows are copied before mData is cleared, so clearing mData does not empty the
        // list given to onRefresh.
        if (refresh) {
            mDataCopy.clear();
            mDataCopy.addAll(mData);
            mView.onRefresh(mDataCopy);
            mData.clear();
            mPage = 1;
            mLoadComplate = false;
        }

        if (mLoadComplate) {
            return;
        }

        // Only the newest callback is kept in this field; the one before it is disposed first.
        if (apiCallBack != null) {
            apiCallBack.dispose();
        }
        apiCallBack = new ApiCallBack<PageListResponse<T>>() {
            @Override
            public void onSuccess(PageListResponse<T> response) {
                if (response != null) {
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        mPage++;
                        mData.addAll(response.getData());
                        if (response.getData().size()<mPageSize){
                            mView.showloadComplete();
                            mLoadComplate=true;
                        }else {
                            mView.loadMoreIsHas();
                        }
                        mView.showListData(mData);
                    } else if (mData.isEmpty()) {
                        mView.showListData(mData);
                        mView.showListEmpty();
                    } else {
                        mLoadComplate = true;
                        mView.showloadComplete();
                    }
                } else if (mData.isEmpty()) {
                    mView.showLoadError();
                } else {
                    mView.showError("数据加载失败");
                }
                mView.loadDataSuccess();
            }

            @Override
            public void onError(BaseResponse response) {
                if (mData.isEmpty()) {
                    mView.showLoadError();
                } else {
                    mView.showError(response.getDesc());
                }
                mView.loadDataError();
            }
        };
        // page and limit overwrite their old values in the shared map. Entries from
        // additionalParam() are added after them, so those entries win on equal keys.
        mAddedParam.put("page", String.valueOf(mPage));
        mAddedParam.put("limit", String.valueOf(mPageSize));
        if (additionalParam() != null) {
            mAddedParam.putAll(additionalParam());
        }
        mRepository.getListData(mAddedParam, apiCallBack);
        addSubscrebe(apiCallBack);
    }
}
