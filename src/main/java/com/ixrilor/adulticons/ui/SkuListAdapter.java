/*
 * Turns SkuItem objects into rows of the sku_new layout. getView inflates a row only when no
 * recycled view is given and stores a SkuViewHolder in the view's tag, so recycled rows skip the
 * lookups. bind then fills in the title and price and strikes both through when the item has a
 * token.
 */
package com.ixrilor.adulticons.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixrilor.uae.mfef.R;

class SkuListAdapter extends ArrayAdapter<SkuItem>
{
    public SkuListAdapter(Context context)
    {
        // Resource 0 is passed because getView inflates rows itself and never uses ArrayAdapter's
        // default layout.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final SkuViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.sku_new, parent, false);
            holder = SkuViewHolder.create(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SkuViewHolder) convertView.getTag();
        }

        final SkuItem item = getItem(position);
        holder.bind(item);

        return convertView;
    }


    private static final class SkuViewHolder
    {
        private TextView titleView;
        private TextView priceView;

        private static SkuViewHolder create(final View view)
        {
            final SkuViewHolder holder = new SkuViewHolder();
            holder.titleView = view.findViewById(R.id.sku_title);
            holder.priceView = view.findViewById(R.id.sku_price);
            return holder;
        }

        public void bind(final SkuItem item)
        {
            // Shows the text before the first '(' per extractTitle, with underscores as spaces,
            // e.g. 'Big_Pack (App)' becomes 'Big Pack'.
            titleView.setText(SkuItem.extractTitle(item.details).replace("_", " "));
            priceView.setText(item.details.c);

            applyStrikeThrough(titleView, item.isOwned());
            applyStrikeThrough(priceView, item.isOwned());
        }

        /**
         * Sets or clears the flag explicitly, since a recycled view may still carry the
         * strike-through from an owned item it showed before.
         */
        private void applyStrikeThrough(TextView textView, boolean owned)
        {
            textView.setPaintFlags(owned ? textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
