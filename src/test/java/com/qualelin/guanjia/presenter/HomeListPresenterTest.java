/*
 * Drives HomeListPresenter directly with a View that writes each callback into events in order. As
 * the screen would, the user-info callback asks for banners, and the banner callback loads the
 * list. With secretKey replaced, the login's signature does not match, so only the error callback
 * fires. The test then fetches the area version and checks what is saved locally.
 */
package com.qualelin.guanjia.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.VersionEntity;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.HomeListContract;
import com.qualelin.server.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home presenter's branches the screen test does not take: a login with the wrong signature is
 * refused, and the area list is fetched and kept when its version changes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListPresenterTest extends ServerTest {

    /**
     * The call log in order. Comparing its toString checks the whole sequence at once.
     */
    private final List<String> events = new ArrayList<>();
    private HomeListPresenter presenter;

    @Test
    public void wrongSignIsRefusedAndAreasAreSavedOnce() {
        presenter = new HomeListPresenter();
        // Replaced before login, so the signed request is refused.
        presenter.secretKey = "other";
        presenter.attachView(new View());
        presenter.login("13800000002", "p1", "李管家");
        idleUntil(() -> !events.isEmpty());
        // A single entry: the server's error message, with none of the user, banner or list steps
        // run.
        assertEquals("[error 签名错误]", events.toString());

        presenter.getAreaVersion();
        // getAreaVersion saves the new version through the repository. A fresh AppRepository reads
        // the saved area info, which must hold a district name.
        idleUntil(() -> "2024.1".equals(presenter.getRepository().getLocalAreaVersion()));
        assertTrue(new AppRepository().getLocalAreaInfo().contains("雁塔区"));
    }

    /**
     * Records each callback. The user and banner callbacks go on to the next request, as the
     * screen does.
     */
    private class View implements HomeListContract.View {
        @Override
        public void showHomeBanner(List<BannerItemEntity> data) {
            events.add("banners " + data.size());
            presenter.loadData(true);
        }

        @Override
        public void showHomeUserInfo(UserInfoEntity data) {
            events.add("user " + data.getNickname());
            presenter.getHomeBanner();
        }

        @Override
        public void checkUpdateSuccess(VersionEntity data) {
        }

        @Override
        public void showError(String errorMsg) {
            events.add("error " + errorMsg);
        }

        @Override
        public void showListData(List<ProductEntity> data) {
            for (ProductEntity p : data) {
                events.add("list " + p.getProductName());
            }
            // A closing "list" marker follows the product names, so an empty page still leaves an
            // entry.
            events.add("list");
        }

        @Override
        public void showloadComplete() {
            events.add("complete");
        }

        @Override
        public void loadDataSuccess() {
        }

        @Override
        public void loadDataError() {
        }

        @Override
        public void onRefresh(List<ProductEntity> data) {
        }

        @Override
        public void showListEmpty() {
        }

        @Override
        public void showLoadError() {
        }

        @Override
        public void loadMoreIsHas() {
        }
    }
}
