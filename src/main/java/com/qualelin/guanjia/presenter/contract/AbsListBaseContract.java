/*
 * Generic list contract shared by the paged list screens: a View typed by row entity with
 * callbacks for data, refresh, empty, error, more-available and completion states, a Repository
 * with two fetch styles, and a Presenter driven by one load method.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseRepository;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.PageListResponse;

import java.util.HashMap;
import java.util.List;

public interface AbsListBaseContract {

    /**
     * View 约定
     */
    interface View<T> extends BaseView {

        void loadDataSuccess();

        void loadDataError();

        /**
         * Receives the full list of rows; showListData below takes the same List<T> type.
         */
        void onRefresh(List<T> mDatas);

        void showListData(List<T> mDatas);

        void showListEmpty();

        void showLoadError();

        void loadMoreIsHas();

        void showloadComplete();

    }

    /**
     * 数据请求约定 Repository
     */
    interface Repository<T> extends BaseRepository {

        /**
         * Delivers a PageListResponse wrapping the rows, with query parameters passed as string
         * key/value pairs.
         */
        void getListData(HashMap<String, String> params, ApiCallBack<PageListResponse<T>> callBack);

        /**
         * Unlike getListData, this variant delivers a plain List<T> with no page wrapper.
         */
        void getHomeListData(HashMap<String, String> params, ApiCallBack<List<T>> callBack);
    }

    interface Presenter<V extends BaseView> extends BasePresenter<V> {

        /**
         * A single boolean chooses whether the load continues the list or not; the View callbacks
         * above are how results come back.
         */
        void loadData(boolean loadMore);

    }
}
