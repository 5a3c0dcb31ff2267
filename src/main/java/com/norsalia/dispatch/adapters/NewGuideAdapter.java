package com.norsalia.dispatch.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaychan.library.ExpandableLinearLayout;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.NewGuideBean;
import com.norsalia.dispatch.tools.Tools;

import java.util.List;

/**
 * Lists guide entries whose title toggles an expandable content panel and rotates an arrow.
 */
public class NewGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The only view type; onCreateViewHolder ignores viewType and always inflates item_new_guide.
     */
    private static final int NORMAL_SHOP = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<NewGuideBean> mShopList;
    private ShopItemClickListener shopItemClickListener;

    public NewGuideAdapter(Context context, List<NewGuideBean> shoplist) {
        this.mContext = context;
        this.mShopList = shoplist;
        // Built once from the constructor context and reused for every row.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View cell = mInflater.inflate(R.layout.item_new_guide, parent, false);
        RecyclerView.ViewHolder viewholder = new ShopListViewHolder(cell);
        return viewholder;

    }

    @Override
    public int getItemViewType(int position) {
            return NORMAL_SHOP;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ShopListViewHolder shopListViewHolder;

        // Always true while onCreateViewHolder creates only ShopListViewHolder.
        if (holder instanceof ShopListViewHolder) {
            shopListViewHolder = (ShopListViewHolder) holder;
            // Kept in final locals because the anonymous listeners below read them.
            final int pos = position;
            final NewGuideBean shopListBean = mShopList.get(pos);
            shopListViewHolder.titleTv.setText(shopListBean.getTitle());
            shopListViewHolder.contentTv.setText(Tools.getHtmlStr(shopListBean.getContent()));

            // Listeners are replaced on every bind, so a recycled row acts on its current bean,
            // not the one it held before.
            shopListViewHolder.titleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shopListViewHolder.activityContentLl.toggle();

                }
            });

            // Expanding turns the arrow from -90 to 0 degrees and shows moreLayout; collapsing
            // reverses both.
            shopListViewHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    if (isExpanded) {
                        //箭头向下
                        ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", -90, 0).start();
                        shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                    } else {
                        //箭头向右
                        ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", 0, -90).start();
                        shopListViewHolder.moreLayout.setVisibility(View.GONE);
                    }
                }
            });



            // The listener is read at click time, so one set after binding still receives clicks.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        if (getShopItemClickListener()!=null){
                            getShopItemClickListener().onClick(shopListBean);
                        }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return  this.mShopList != null ? this.mShopList.size() : 0;
    }


    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    public interface ShopItemClickListener{
        void onClick(NewGuideBean shopListBean);
    }


    class ShopListViewHolder extends RecyclerView.ViewHolder {

        ShopListViewHolder(View view) {
            super(view);
            // Fills the @BindView fields below through the generated binding class.
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.arrow_img)
        ImageView arrowImg;

        @BindView(R.id.more_layout)
        LinearLayout moreLayout;

        @BindView(R.id.title_ll)
        LinearLayout titleLl;

        @BindView(R.id.activity_content_ll)
        ExpandableLinearLayout activityContentLl;

        @BindView(R.id.title_tv)
        TextView titleTv;

        @BindView(R.id.content_tv)
        TextView contentTv;


    }


}
