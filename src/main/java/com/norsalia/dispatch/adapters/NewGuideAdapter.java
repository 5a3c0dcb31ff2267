/*
 * Lists guide entries as collapsible cards: each row shows a title and content from a
 * NewGuideBean, and tapping the title bar expands or collapses the content. onCreateViewHolder
 * inflates one layout for every position and binds its views through ButterKnife. onBindViewHolder
 * then installs fresh listeners on each bind, so a recycled row acts on the bean now at its
 * position. Expanding and collapsing drive an arrow rotation and the visibility of a second
 * layout, and a tap on the whole row is passed with its bean to an optional
 * GuideItemClickListener.
 */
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

public class NewGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The only view type; getItemViewType returns it for every position, so all rows share one
     * layout.
     */
    private static final int NORMAL_GUIDE = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<NewGuideBean> mGuideList;
    private GuideItemClickListener guideItemClickListener;

    public NewGuideAdapter(Context context, List<NewGuideBean> guideList) {
        this.mContext = context;
        this.mGuideList = guideList;
        // Built once from the constructor's context and reused for every row.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View cell = mInflater.inflate(R.layout.item_new_guide, parent, false);
        return new ShopListViewHolder(cell);

    }

    @Override
    public int getItemViewType(int position) {
            return NORMAL_GUIDE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Declared final so the anonymous listeners below can capture the holder.
        final ShopListViewHolder guideViewHolder;

        if (holder instanceof ShopListViewHolder) {
            guideViewHolder = (ShopListViewHolder) holder;
            // Kept in a final local because the anonymous listeners below read it.
            final NewGuideBean guideBean = mGuideList.get(position);
            guideViewHolder.titleTv.setText(guideBean.getTitle());
            guideViewHolder.contentTv.setText(Tools.getHtmlStr(guideBean.getContent()));

            guideViewHolder.titleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideViewHolder.activityContentLl.toggle();

                }
            });

            // The rotation runs from -90 to 0 degrees when the card opens and back to -90 when it
            // closes, so the arrow's resting angle follows the expanded state.
            guideViewHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    if (isExpanded) {
                        //箭头向下
                        ObjectAnimator.ofFloat(guideViewHolder.arrowImg, "rotation", -90, 0).start();
                        guideViewHolder.moreLayout.setVisibility(View.VISIBLE);
                    } else {
                        //箭头向右
                        ObjectAnimator.ofFloat(guideViewHolder.arrowImg, "rotation", 0, -90).start();
                        guideViewHolder.moreLayout.setVisibility(View.GONE);
                    }
                }
            });



            // The listener is read through the getter at tap time, so one set after binding still
            // receives clicks.
            guideViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        if (getGuideItemClickListener()!=null){
                            getGuideItemClickListener().onClick(guideBean);
                        }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return  this.mGuideList != null ? this.mGuideList.size() : 0;
    }


    public GuideItemClickListener getGuideItemClickListener() {
        return guideItemClickListener;
    }

    public void setGuideItemClickListener(GuideItemClickListener guideItemClickListener) {
        this.guideItemClickListener = guideItemClickListener;
    }

    public interface GuideItemClickListener{
        void onClick(NewGuideBean guideBean);
    }


    /**
     * Constructing the holder runs ButterKnife.bind, which fills the annotated fields below from
     * the inflated row.
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder {

        ShopListViewHolder(View view) {
            super(view);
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
