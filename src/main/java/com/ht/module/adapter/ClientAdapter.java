/*
 * Feeds a list of Client rows: pinned clients under one header, then rows grouped under letter
 * headers. It also tracks which rows are swiped open. getView recycles rows through ViewHolder and
 * shows a header only where the group changes. It binds a row tap that reports the position and a
 * swipe-revealed button that reports the Client, both to the OnListViewItemClickListener given at
 * construction. Each row's swipe listener updates the shared sets field, closing previously open
 * layouts when another opens. getPositionForSection maps a character to the first row whose
 * upper-cased letter starts with it.
 */
package com.ht.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ht.module.entity.Client;
import com.ht.module.listener.OnListViewItemClickListener;
import com.ht.module.util.SwipeListLayout;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClientAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Holds the caller's list by reference; getCount and getView read it live, so callers that
     * change it must notify the adapter themselves.
     */
    private List<Client> list = null;
    private Context mContext;
    /**
     * Layouts currently recorded as swiped open; getSets returns this same set, not a copy.
     */
    private Set<SwipeListLayout> sets = new HashSet<SwipeListLayout>();

    public Set<SwipeListLayout> getSets() {
        return sets;
    }

    private OnListViewItemClickListener mClickListener;

    public ClientAdapter(List<Client> list, Context mContext,
                         OnListViewItemClickListener mClickListener) {
        this.mContext = mContext;
        this.list = list;
        this.mClickListener = mClickListener;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final Client mContent = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Resource ids are resolved by name at run time, so these layout and view names must
            // match the resources packaged with the module.
            int itemID = UZResourcesIDFinder.getResLayoutID("mo_client_item");
            convertView = LayoutInflater.from(mContext).inflate(itemID, null);
            viewHolder.tvLetter = (TextView) convertView
                    .findViewById(UZResourcesIDFinder.getResIdID("client_letter"));
            viewHolder.tvName = (TextView) convertView
                    .findViewById(UZResourcesIDFinder.getResIdID("client_name"));
            viewHolder.tvScore = (TextView) convertView
                    .findViewById(UZResourcesIDFinder.getResIdID("client_score"));
            viewHolder.tvContent = (TextView) convertView
                    .findViewById(UZResourcesIDFinder.getResIdID("client_content"));
            viewHolder.lineView = convertView.findViewById(UZResourcesIDFinder
                    .getResIdID("client_line"));
            viewHolder.client_action_rel = (RelativeLayout) convertView.findViewById(UZResourcesIDFinder
                    .getResIdID("client_action_rel"));
            viewHolder.swipeListLayout = (SwipeListLayout) convertView.findViewById(UZResourcesIDFinder
                    .getResIdID("swipe_list_layout"));
            viewHolder.tv_top = (TextView) convertView.findViewById(UZResourcesIDFinder
                    .getResIdID("tv_top"));
            // The holder is stored on the row so a recycled view skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A pinned row shows the pinned-clients header only at position 0, so pinned clients are
        // expected to lead the list; later pinned rows show just the divider. Their button offers
        // unpinning, shown in grey.
        if (mContent.topFlag) {
            if (position == 0) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.lineView.setVisibility(View.GONE);
            } else {

                viewHolder.tvLetter.setVisibility(View.GONE);
                viewHolder.lineView.setVisibility(View.VISIBLE);

            }
            viewHolder.tvLetter.setText("置顶客户");
            viewHolder.tv_top.setText("取消置顶");
            viewHolder.tv_top.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.tv_top.setBackgroundColor(Color.parseColor("#adadad"));
        } else {
            if (position == 0) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                // An unpinned row shows its header when the row above is pinned or has a different
                // letter. Example: rows [pinned A, B, B, C] show a header at 0 (first row), 1
                // (above is pinned), none at 2 (same letter B), and one at 3.
                Client lastItem = list.get(position - 1);
                String catalog = lastItem.letter;
                if (lastItem.topFlag || !mContent.letter.equals(catalog)) {
                    viewHolder.tvLetter.setVisibility(View.VISIBLE);
                    viewHolder.lineView.setVisibility(View.GONE);
                } else {
                    viewHolder.tvLetter.setVisibility(View.GONE);
                    viewHolder.lineView.setVisibility(View.VISIBLE);
                }
            }
            // The header carries the row's letter, and the button offers pinning, shown in red.
            viewHolder.tvLetter.setText(mContent.letter);
            viewHolder.tv_top.setText("置顶");
            viewHolder.tv_top.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.tv_top.setBackgroundColor(Color.parseColor("#d6132e"));
        }

        viewHolder.tvName.setText(list.get(position).name);
        // A new listener is bound on every call because a recycled row may now display a different
        // position.
        viewHolder.client_action_rel.setOnClickListener(new CellAcition(
                position));
        // A null or empty visit record is replaced by the no-recent-records placeholder text.
        if (list.get(position).visitRecord == null || list.get(position).visitRecord.length() == 0) {
            viewHolder.tvContent.setText("最近没有记录");
        } else {
            viewHolder.tvContent.setText(list.get(position).visitRecord);
        }

        // The listener is rebuilt around this row's layout so that its status changes add or
        // remove exactly that layout in sets.
        viewHolder.swipeListLayout
                .setOnSwipeStatusListener(new MyOnSlipStatusListener(
                        viewHolder.swipeListLayout));
        // This button reports the Client object itself rather than a position.
        viewHolder.tv_top.setOnClickListener(new TvOnClickListener(list.get(position)));
        return convertView;
    }

    static final class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvScore;
        TextView tvContent;
        View lineView;
        RelativeLayout client_action_rel;
        SwipeListLayout swipeListLayout;
        TextView tv_top;
    }

    /**
     * Captures the position at bind time and passes it to onUserClick on tap.
     */
    class CellAcition implements View.OnClickListener {
        private int position;

        public CellAcition(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            mClickListener.onUserClick(this.position);
        }

    }

    class TvOnClickListener implements View.OnClickListener {
        private Client client;

        public TvOnClickListener(Client client) {
            this.client = client;
        }

        public void onClick(View v) {
            mClickListener.onRightClick(client);
        }

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int sectionIndex) {

        int result = 0;

        // The '!' section maps to row 0, ahead of any letter sections.
        if (sectionIndex == '!') {
            return result;
        } else {
            // The section index is compared as a character code: for 'B' (66) the first row whose
            // letter upper-cases to a leading B is returned; -1 means no row matches.
            for (int i = 0; i < getCount(); i++) {
                Client mContent = list.get(i);
                String l = mContent.letter;
                char firstChar = l.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    class MyOnSlipStatusListener implements
            SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;

        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // When a row opens, each layout previously recorded is closed with animation and
            // removed from the set, then this one is recorded.
            if (status == SwipeListLayout.Status.Open) {
                // Close any other item that is still swiped open
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);

            } else {
                // Any other status drops this layout from the set; a layout that was never
                // recorded is left alone.
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);

            }
        }

        @Override
        public void onStartOpenAnimation() {

        }

        @Override
        public void onStartCloseAnimation() {

        }

    }

}
