/*
 * Holds the ordered list of tab type codes (0 to 7) that drives the home ViewPager, built either
 * from the first module's children or from the cached user's flags. getItem, getIconResId and the
 * refresh helpers each map a position to its code, then to a fragment, an icon or a flag.
 * isRefresh is indexed by code and marks tabs whose fragment must be rebuilt. setList must run
 * before any page appears; until then getCount is 0. After setList, getItemPosition makes every
 * page re-instantiate, and instantiateItem swaps in a new fragment for each flagged tab.
 */
package com.qualelin.server.kinclient.home.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.home.fragment.HomeFragment;
import com.qualelin.server.kinclient.home.fragment.InspectNewFragment;
import com.qualelin.server.kinclient.home.fragment.MineFragment;
import com.qualelin.server.kinclient.home.fragment.RectifyNewFragment;
import com.qualelin.server.kinclient.home.fragment.RepairFragment;
import com.qualelin.server.kinclient.home.fragment.StewardFragment;
import com.qualelin.server.kinclient.home.fragment.WorkbenchFragment;
import com.qualelin.server.kinclient.home.fragment.WorkorderFragment;
import com.qualelin.server.kinclient.module.ModuleHelper;
import com.qualelin.server.kinclient.module.ModuleInfo;
import com.qualelin.server.kinclient.module.ModuleUtil;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.views.viewpager.indicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 首页adapter
 */

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    /**
     * These codes are stored in mList and also used directly as indexes into isRefresh, so they
     * must stay 0 to 7 and match that array's length of 8.
     */
    private final int FRAGMENT_HOME = 0;
    private final int FRAGMENT_WORKORDER = 1;
    private final int FRAGMENT_STEWARD = 2;
    private final int FRAGMENT_REPAIR = 3;
    private final int FRAGMENT_MINE = 4;
    private final int FRAGMENT_RECTIFY = 5;
    private final int FRAGMENT_INSPECT = 6;
    private final int FRAGMENT_WORKBENCH = 7;
    /**
     * The same manager given to super, so the replacement transactions in instantiateItem act on
     * the fragments that FragmentPagerAdapter finds by tag.
     */
    private FragmentManager fm;
    /**
     * One flag per tab code rather than per position, so a flag follows its tab when setList
     * reorders the list.
     */
    private boolean[] isRefresh;
    /**
     * Tab codes in display order; position i shows the tab whose code is mList.get(i). Null until
     * setList.
     */
    private List<Integer> mList;

    public HomeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
        //初始时, 全部设置为刷新true
        isRefresh = new boolean[]{true, true, true, true, true, true, true, true};
    }

    /**
     * The flags are set after mList is replaced, because setRefresh(boolean) only touches codes
     * present in the current list. notifyDataSetChanged then rebuilds the pages through
     * getItemPosition and instantiateItem.
     */
    public void setList(List<ModuleInfo> moduleInfos) {
        this.mList = getList(moduleInfos);
        setRefresh(true);
        notifyDataSetChanged();
    }

    /**
     * Builds a new fragment for the code at this position. Only MineFragment and WorkbenchFragment
     * are given a ModuleInfo, looked up again on each call. Returns null for a null list or an
     * unknown code.
     */
    @Override
    public Fragment getItem(int position) {
        if (mList == null) {
            return null;
        }
        LogUtil.e(HomeFragmentPagerAdapter.class.getSimpleName(), "getItem..." + position + ", " + mList.get(position));
        if (mList.get(position) == FRAGMENT_HOME) {
            return new HomeFragment();
        } else if (mList.get(position) == FRAGMENT_WORKORDER) {
            return new WorkorderFragment();
        } else if (mList.get(position) == FRAGMENT_STEWARD) {
            return new StewardFragment();
        } else if (mList.get(position) == FRAGMENT_REPAIR) {
            return new RepairFragment();
        } else if (mList.get(position) == FRAGMENT_MINE) {
            MineFragment fragment = new MineFragment();
            fragment.setModuleInfo(getMineModule());
            return fragment;
        } else if (mList.get(position) == FRAGMENT_RECTIFY) {
            return new RectifyNewFragment();
        } else if (mList.get(position) == FRAGMENT_INSPECT) {
            return new InspectNewFragment();
        } else if (mList.get(position) == FRAGMENT_WORKBENCH) {
            WorkbenchFragment fragment = new WorkbenchFragment();
            fragment.setModuleInfo(getWorkbenchModule());
            return fragment;
        } else {
            return null;
        }
    }

    /**
     * Returning POSITION_NONE for every object makes the ViewPager destroy and re-instantiate all
     * pages on each notifyDataSetChanged. This is needed because FragmentPagerAdapter tags
     * fragments by position, so a position may now hold a different tab.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        LogUtil.e(HomeFragmentPagerAdapter.class.getSimpleName(), "getItemPosition..." + object);
        return POSITION_NONE;
    }

    /**
     * super first finds the fragment stored under this position's tag, or creates one through
     * getItem. If the tab's flag is set, that fragment is swapped for a new one. Example: the list
     * changes from [0,1,3,4] to [0,3,4]; position 1 still finds the code-1 fragment, but its flag
     * is true, so a code-3 fragment replaces it.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.e(HomeFragmentPagerAdapter.class.getSimpleName(), "instantiateItem..." + position + ", " + getRefresh(position));
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        LogUtil.e(HomeFragmentPagerAdapter.class.getSimpleName(), "instantiateItem..." + fragment + ", " + fragment.getTag());
        if (getRefresh(position)) {
            // The tag is kept so the new fragment is registered under the same name, and later
            // lookups by super at this position find it.
            String fragmentTag = fragment.getTag();
            // This is a separate transaction from super's own pending one, and it is committed at
            // once. commitAllowingStateLoss lets it run even after the host's state has been
            // saved.
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            // as super does for the fragment it creates: setPrimaryItem shows only the current page
            fragment.setUserVisibleHint(false);
            ft.add(container.getId(), fragment, fragmentTag);
            ft.attach(fragment);
            ft.commitAllowingStateLoss();
            // Clearing the flag means later re-instantiations of this tab reuse the fragment until
            // setList sets the flag again.
            setRefresh(position, false);
        }
        return fragment;
    }


    /**
     * 0 while mList is null, so the pager shows no pages before setList.
     */
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Only six icons exist: getIconResId reuses index 0 for rectify and index 1 for inspect.
     */
    private final int[] ICONS = new int[]{
            R.drawable.selector_tab_home,
            R.drawable.selector_tab_workorder,
            R.drawable.selector_tab_steward,
            R.drawable.selector_tab_repair,
            R.drawable.selector_tab_mine,
            R.drawable.selector_tab_workbench
    };

    /**
     * Maps the tab code at index to an icon. Returns 0 for a null list or an unknown code.
     */
    @Override
    public int getIconResId(int index) {
        if (mList == null) {
            return 0;
        }
        if (mList.get(index) == FRAGMENT_HOME) {
            return ICONS[0];
        } else if (mList.get(index) == FRAGMENT_WORKORDER) {
            return ICONS[1];
        } else if (mList.get(index) == FRAGMENT_STEWARD) {
            return ICONS[2];
        } else if (mList.get(index) == FRAGMENT_REPAIR) {
            return ICONS[3];
        } else if (mList.get(index) == FRAGMENT_MINE) {
            return ICONS[4];
        } else if (mList.get(index) == FRAGMENT_RECTIFY) {
            return ICONS[0];
        } else if (mList.get(index) == FRAGMENT_INSPECT) {
            return ICONS[1];
        } else if (mList.get(index) == FRAGMENT_WORKBENCH) {
            return ICONS[5];
        } else {
            return 0;
        }
    }

    /**
     * An empty title for every page, so tabs are identified by their icon alone.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public String[] getIconPath(int position) {
        return null;
    }

    /**
     * @description 设置列表中全部页面的刷新状态
     */
    public void setRefresh(boolean isRefresh) {
        // Walks the list and sets the flag indexed by each present code. Flags for codes not in
        // the list keep their earlier value. A null or empty list changes nothing.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) == FRAGMENT_HOME) {
                    this.isRefresh[FRAGMENT_HOME] = isRefresh;
                } else if (mList.get(i) == FRAGMENT_WORKORDER) {
                    this.isRefresh[FRAGMENT_WORKORDER] = isRefresh;
                } else if (mList.get(i) == FRAGMENT_STEWARD) {
                    this.isRefresh[FRAGMENT_STEWARD] = isRefresh;
                } else if (mList.get(i) == FRAGMENT_REPAIR) {
                    this.isRefresh[FRAGMENT_REPAIR] = isRefresh;
                } else if (mList.get(i) == FRAGMENT_MINE) {
                    this.isRefresh[FRAGMENT_MINE] = isRefresh;
                } else if (mList.get(i) == FRAGMENT_RECTIFY) {
                    this.isRefresh[FRAGMENT_RECTIFY] = isRefresh;
                } else if (mList.get(i) == FRAGMENT_INSPECT) {
                    this.isRefresh[FRAGMENT_INSPECT] = isRefresh;
                } else if (mList.get(i) == FRAGMENT_WORKBENCH) {
                    this.isRefresh[FRAGMENT_WORKBENCH] = isRefresh;
                }

            }
        }
    }

    /**
     * Converts position to code to flag. A null list or unknown code gives false, and no
     * replacement happens. The position must be below getCount.
     */
    private boolean getRefresh(int position) {
        if (mList == null) {
            return false;
        }
        if (mList.get(position) == FRAGMENT_HOME) {
            return isRefresh[0];
        } else if (mList.get(position) == FRAGMENT_WORKORDER) {
            return isRefresh[1];
        } else if (mList.get(position) == FRAGMENT_STEWARD) {
            return isRefresh[2];
        } else if (mList.get(position) == FRAGMENT_REPAIR) {
            return isRefresh[3];
        } else if (mList.get(position) == FRAGMENT_MINE) {
            return isRefresh[4];
        } else if (mList.get(position) == FRAGMENT_RECTIFY) {
            return isRefresh[5];
        } else if (mList.get(position) == FRAGMENT_INSPECT) {
            return isRefresh[6];
        } else if (mList.get(position) == FRAGMENT_WORKBENCH) {
            return isRefresh[7];
        } else {
            return false;
        }
    }

    /**
     * The write-side twin of getRefresh, using the same position-to-code mapping. Unknown codes
     * are ignored.
     */
    private void setRefresh(int position, boolean isRefresh) {
        if (mList == null) {
            return;
        }
        if (mList.get(position) == FRAGMENT_HOME) {
            this.isRefresh[0] = isRefresh;
        } else if (mList.get(position) == FRAGMENT_WORKORDER) {
            this.isRefresh[1] = isRefresh;
        } else if (mList.get(position) == FRAGMENT_STEWARD) {
            this.isRefresh[2] = isRefresh;
        } else if (mList.get(position) == FRAGMENT_REPAIR) {
            this.isRefresh[3] = isRefresh;
        } else if (mList.get(position) == FRAGMENT_MINE) {
            this.isRefresh[4] = isRefresh;
        } else if (mList.get(position) == FRAGMENT_RECTIFY) {
            this.isRefresh[5] = isRefresh;
        } else if (mList.get(position) == FRAGMENT_INSPECT) {
            this.isRefresh[6] = isRefresh;
        } else if (mList.get(position) == FRAGMENT_WORKBENCH) {
            this.isRefresh[7] = isRefresh;
        }
    }

    /**
     * @description 从用户信息中获取列表
     */
    private List<Integer> getList() {
        // Builds the list from user flags alone, each compared with the string "1". Example:
        // isService and isHousekeeper set gives [0,1,2,3,4]. Rectification users get [5,6,4]. With
        // no cached user, only mine (4) is added.
        List<Integer> list = new ArrayList<>();
        if (CacheUtil.getUserInfo() != null) {
            if ("1".equals(CacheUtil.getUserInfo().getIsRectification())) {
                //工程整改
                list.add(FRAGMENT_RECTIFY);
                list.add(FRAGMENT_INSPECT);
            } else {
                //非工程整改
                //首页
                if ("1".equals(CacheUtil.getUserInfo().getIsCustomer())
                        || "1".equals(CacheUtil.getUserInfo().getIsService())
                        || "1".equals(CacheUtil.getUserInfo().getIsBusiness())
                        || "1".equals(CacheUtil.getUserInfo().getIsSupervision())) {
                    list.add(FRAGMENT_HOME);
                }
                //工单
                if ("1".equals(CacheUtil.getUserInfo().getIsCustomer())
                        || "1".equals(CacheUtil.getUserInfo().getIsService())
                        || "1".equals(CacheUtil.getUserInfo().getIsBusiness())
                        || "1".equals(CacheUtil.getUserInfo().getIsSupervision())) {
                    list.add(FRAGMENT_WORKORDER);
                }
                //管家
                if ("1".equals(CacheUtil.getUserInfo().getIsHousekeeper())) {
                    list.add(FRAGMENT_STEWARD);
                }
                //报修
                if ("1".equals(CacheUtil.getUserInfo().getIsCustomer())
                        || "1".equals(CacheUtil.getUserInfo().getIsService())
                        || "1".equals(CacheUtil.getUserInfo().getIsHousekeeper())) {
                    list.add(FRAGMENT_REPAIR);
                }
            }
        }
        //我的, 一直存在
        list.add(FRAGMENT_MINE);
        // The list always ends with mine, because that tab is appended after every branch.
        return list;
    }

    /**
     * Position of the first steward tab, or -1 when the list is null, empty or has no steward.
     */
    public int getStewardIndex() {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) == FRAGMENT_STEWARD) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Three cases. Rectification users get [5,6,4]. If the first module has children, the list
     * follows those children. Otherwise the default is [0,1,3,4]. Only moduleInfos.get(0) is
     * examined; later entries are ignored.
     */
    private List<Integer> getList(List<ModuleInfo> moduleInfos) {
        List<Integer> list = new ArrayList<>();
        boolean containsMine = false;
        if (CacheUtil.getUserInfo() != null && "1".equals(CacheUtil.getUserInfo().getIsRectification())) {
            //工程整改
            list.add(FRAGMENT_RECTIFY);
            list.add(FRAGMENT_INSPECT);
            list.add(FRAGMENT_MINE);
        } else if (moduleInfos != null && moduleInfos.size() > 0 && moduleInfos.get(0).getChildren() != null && moduleInfos.get(0).getChildren().size() > 0) {
            // Children keep their order. The first matching ModuleUtil check decides the code,
            // unmatched or null children are skipped, and two children of the same kind would add
            // the code twice.
            for (int i = 0; i < moduleInfos.get(0).getChildren().size(); i++) {
                ModuleInfo moduleInfo = moduleInfos.get(0).getChildren().get(i);
                if (moduleInfo != null) {
                    if (ModuleUtil.isHome(moduleInfo)) {
                        list.add(FRAGMENT_HOME);
                    } else if (ModuleUtil.isWorkorder(moduleInfo)) {
                        list.add(FRAGMENT_WORKORDER);
                    } else if (ModuleUtil.isWorkbench(moduleInfo)) {
                        list.add(FRAGMENT_WORKBENCH);
                    } else if (ModuleUtil.isRepair(moduleInfo)) {
                        list.add(FRAGMENT_REPAIR);
                    } else if (ModuleUtil.isMine(moduleInfo)) {
                        list.add(FRAGMENT_MINE);
                        containsMine = true;
                    }
                }
            }
            //管家: 管家用户在报修前(同getList())
            if (CacheUtil.getUserInfo() != null && "1".equals(CacheUtil.getUserInfo().getIsHousekeeper())) {
                // Steward goes just before the first repair tab, or at the end if there is none.
                // Example: [0,3,4] becomes [0,2,3,4]; [0,4] becomes [0,4,2]. Mine is appended only
                // afterwards when absent, so in that case it follows steward.
                int repair = list.indexOf(FRAGMENT_REPAIR);
                list.add(repair < 0 ? list.size() : repair, FRAGMENT_STEWARD);
            }
            // Ensures a mine tab exists even when no child module matched ModuleUtil.isMine.
            if (!containsMine) {
                list.add(FRAGMENT_MINE);
            }
        } else {
            //首页
            list.add(FRAGMENT_HOME);
            //工单
            list.add(FRAGMENT_WORKORDER);
            //报修
            list.add(FRAGMENT_REPAIR);
            //我
            list.add(FRAGMENT_MINE);
        }
        if (list.isEmpty()) {
            //我的, 一直存在
            list.add(FRAGMENT_MINE);
        }
        return list;
    }

    private ModuleInfo getWorkbenchModule() {
        // Looks up the module coded "M03" in ModuleHelper's current modules, so a
        // WorkbenchFragment built after the modules change gets the new data.
        return ModuleUtil.getModuleDepth(ModuleHelper.getInstance().getModules(), "M03");
    }

    private ModuleInfo getMineModule() {
        // Same lookup as getWorkbenchModule, with code "M05", for MineFragment.
        return ModuleUtil.getModuleDepth(ModuleHelper.getInstance().getModules(), "M05");
    }
}
