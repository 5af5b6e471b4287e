package com.qualelin.guanjia.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualelin.guanjia.CmkjMao;
import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.VersionEntity;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.HomeListContract;
import com.qualelin.server.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's network layer under the home chain: signed staff login, token kept and sent, user info,
 * banners and the hot products of the user's project (until the screens compile, through the
 * presenter with a recording view).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListPresenterTest extends ServerTest {

    private final List<String> events = new ArrayList<>();
    private HomeListPresenter presenter;

    @Before
    public void init() {
        // the Application makes this call once ConfigUtil is in the build
        CmkjMao.initData(RuntimeEnvironment.getApplication(), "", 2);
    }

    @Test
    public void staffLoginLoadsUserBannersAndHotProducts() {
        presenter = new HomeListPresenter();
        presenter.attachView(new View());
        presenter.login("13800000002", "p1", "李管家");
        idleUntil(() -> events.contains("list"));
        assertEquals("[user 李管家, banners 2, complete, list 有机大米 5kg, list 家庭保洁 2小时, list]", events.toString());
        assertEquals("g1", server.store.first("guanjia_tokens", "token", new AppRepository().getToken())
                .get("userId").getAsString());
    }

    @Test
    public void wrongSignIsRefusedAndAreasAreSavedOnce() {
        presenter = new HomeListPresenter();
        presenter.secretKey = "other";
        presenter.attachView(new View());
        presenter.login("13800000002", "p1", "李管家");
        idleUntil(() -> !events.isEmpty());
        assertEquals("[error 签名错误]", events.toString());

        presenter.getAreaVersion();
        idleUntil(() -> "2024.1".equals(presenter.getRepository().getLocalAreaVersion()));
        assertTrue(new AppRepository().getLocalAreaInfo().contains("雁塔区"));
    }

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
