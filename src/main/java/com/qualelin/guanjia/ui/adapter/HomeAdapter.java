/*
 * Builds the home page from one mixed list of BaseEntity. The number from getDateType chooses both
 * the layout and the binding. Type 1 is the user header with its entry links, 6 the banner, 2 and
 * 4 title rows sharing one layout, 3 the month statistics and 5 half-width products. Together with
 * the list, the caller passes whether the count of rows before the first product is odd. That flag
 * decides which products sit in the left column, so the gaps come out even. Clicks on the header,
 * the achievement title and the statistics open other activities through the adapter's context.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.model.BannerTypeEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.ui.activity.AchievementActivity;
import com.qualelin.guanjia.ui.activity.GroupOrderListActivity;
import com.qualelin.guanjia.ui.activity.MyIncomeActivity;
import com.qualelin.guanjia.ui.activity.PersonInfoActivity;
import com.qualelin.guanjia.ui.views.GlideImageLoader;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表：1 用户信息，6 banner，2 业绩标题，3 本月业绩，4 热门商品标题，5 商品（半宽）
 * 入口：头像、姓名进个人信息，"我的团购"、"我的收益"，业绩标题和业绩进个人业绩
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BaseEntity> mData = new ArrayList<>();
    // 商品前的条目数为奇数
    private boolean isOdd;

    public HomeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<BaseEntity> data, boolean isOdd) {
        // The list is kept as given with no null check, so the caller must pass a non-null list
        // and notify the adapter afterwards.
        mData = data;
        this.isOdd = isOdd;
    }

    public List getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the entity; a number not handled below gets the title
        // layout and binds nothing.
        return mData.get(position).getDateType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        // Types 2 and 4, and any unknown type, fall to the shared title layout; the title text is
        // set only at bind time.
        switch (viewType) {
            case 1:
                layout = R.layout.layout_item_home_user;
                break;
            case 6:
                layout = R.layout.layout_item_home_banner;
                break;
            case 3:
                layout = R.layout.layout_item_home_achievement;
                break;
            case 5:
                layout = R.layout.layout_item_home_product;
                break;
            default:
                layout = R.layout.layout_item_home_title;
        }
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        BaseEntity entity = mData.get(position);
        // Switching on the entity again matches the holder's layout because getItemViewType
        // returned this same number.
        switch (entity.getDateType()) {
            case 1:
                // The cast relies on every type-1 entry being a UserInfoEntity; any other class
                // throws ClassCastException here.
                UserInfoEntity user = (UserInfoEntity) entity;
                GlideUtil.loadImage(mContext, user.getProfilePhoto(),
                        (ImageView) view.findViewById(R.id.iv_head), R.mipmap.ic_head_temp);
                ((TextView) view.findViewById(R.id.tv_name)).setText(user.getNickname());
                ((TextView) view.findViewById(R.id.tv_level)).setText(user.getGradeName());
                // The lambda captures the user of this bind, so rebinding replaces the listeners
                // with ones for the current entry.
                View.OnClickListener toPerson = v -> PersonInfoActivity.startAc(mContext, user);
                view.findViewById(R.id.iv_head).setOnClickListener(toPerson);
                view.findViewById(R.id.tv_name).setOnClickListener(toPerson);
                view.findViewById(R.id.tv_my_group).setOnClickListener(v -> GroupOrderListActivity.startAc(mContext));
                view.findViewById(R.id.tv_my_income).setOnClickListener(v -> MyIncomeActivity.startAc(mContext));
                break;
            case 6:
                Banner banner = view.findViewById(R.id.banner);
                // The banner is set up and started on every bind, so scrolling its row back into
                // view restarts it with a new loader and the current image list.
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(((BannerTypeEntity) entity).getImageList());
                banner.start();
                break;
            case 2:
                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.personal_achievement);
                // Holders are pooled by view type, so a type-2 view carrying this listener is
                // never reused for the type-4 title, which stays without a click handler.
                view.setOnClickListener(v -> AchievementActivity.startAc(mContext));
                break;
            case 3:
                UserInfoEntity.UserAchievement achievement = (UserInfoEntity.UserAchievement) entity;
                ((TextView) view.findViewById(R.id.tv_share_num)).setText(String.valueOf(achievement.getShareTotal()));
                ((TextView) view.findViewById(R.id.tv_order_num)).setText(String.valueOf(achievement.getOrderTotal()));
                ((TextView) view.findViewById(R.id.tv_price)).setText(StringUtil.doubleFormatTwo(achievement.getOrderPriceTotal()));
                ((TextView) view.findViewById(R.id.tv_click_num)).setText(String.valueOf(achievement.getHitsTotal()));
                view.setOnClickListener(v -> AchievementActivity.startAc(mContext));
                break;
            case 4:
                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.hot_shop);
                break;
            case 5:
                ProductEntity product = (ProductEntity) entity;
                // 左列的商品与前面条目数的奇偶一致
                int side = mContext.getResources().getDimensionPixelSize(R.dimen.guanjia_home_product_gap);
                // Worked example: with three rows before the products, isOdd is true. Position 3
                // gives 3 % 2 == 1, true == true, so it is on the left; position 4 gives false, so
                // it is on the right. With two rows, isOdd is false and position 2 gives false ==
                // false, so it is on the left.
                boolean left = (position % 2 == 1) == isOdd;
                // The outer side gets the full gap and the inner side half, so two neighbours add
                // up to one full gap in the middle. With a 12px gap, a left card is padded 12, 0,
                // 6, 12 and a right card 6, 0, 12, 12.
                view.setPadding(left ? side : side / 2, 0, left ? side / 2 : side, side);
                List<String> images = product.getSelectionImageList();
                // Only the first selection image is shown; a missing or empty list passes null
                // instead of failing on get(0).
                GlideUtil.loadRoundImage(mContext, images == null || images.isEmpty() ? null : images.get(0),
                        (ImageView) view.findViewById(R.id.iv_pic), R.mipmap.ic_image_temp);
                ((TextView) view.findViewById(R.id.tv_title)).setText(product.getProductName());
                ((TextView) view.findViewById(R.id.tv_price)).setText(StringUtil.doubleFormatTwo(product.getPrice()));
                break;
            default:
        }
    }
}
