/*
 * Shows a horizontal row of titles with a single selected index. addTitle appends titles, and
 * onBindViewHolder styles each row as a tab or a chip according to style. A tap stores the new
 * index, rebinds every row and reports the index to filterSelectListener, while selectPosition
 * moves the highlight without reporting it. When scrollable is false, each row takes an equal
 * share of the parent width.
 */
package app.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.zhihai.chaoji.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of titles (the large-file groups, or the type filters of one group); one is
 * selected at a time and a tap reports its index.
 */
public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.TitleHolder> {

    public interface OnFilterSelectListener {
        void onFilterSelected(int position);
    }

    public final Context context;
    /** 1: group tabs (bold, underlined when selected); otherwise filter chips. */
    public final int style;
    /** true: the strip scrolls with its items; false: it fills the parent width. */
    public final boolean scrollable;
    public final List<String> titles = new ArrayList<>();
    /**
     * This is an index into titles and is not checked against the list size, so an index past the
     * end leaves no row highlighted.
     */
    public int selected;
    /**
     * This is optional; when it is null, a tap still moves the highlight.
     */
    public OnFilterSelectListener filterSelectListener;

    public FileListAdapter(Context context, int style, boolean scrollable) {
        this.context = context;
        this.style = style;
        this.scrollable = scrollable;
    }

    public void addTitle(String title) {
        titles.add(title);
        notifyItemInserted(titles.size() - 1);
    }

    /** Selects the title at position without reporting it (the pager moved). */
    public void selectPosition(int position) {
        selected = position;
        // Every row is rebound, because both the old and the new selected row change their look.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // A layout manager set by the caller is kept; otherwise a horizontal LinearLayoutManager
        // is installed.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
    }

    @NonNull
    @Override
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_file_tab, parent, false);
        if (!scrollable && getItemCount() > 0) {
            // The width is the parent width divided by the row count, so 3 titles in a 900 px
            // parent get 300 px each. Before the parent is laid out its width is 0, and the rows
            // then wrap their content.
            view.getLayoutParams().width = parent.getWidth() > 0 ? parent.getWidth() / getItemCount()
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return new TitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleHolder holder, int position) {
        boolean isSelected = position == selected;
        holder.title.setText(titles.get(position));
        holder.title.setSelected(isSelected);
        holder.title.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.purple_646 : R.color.black0));
        if (style == 1) {
            holder.title.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            // INVISIBLE keeps the indicator's space, so tabs do not shift when the selection
            // moves.
            holder.indicator.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Chips hide the indicator with GONE and show the selection through their background
            // instead.
            holder.indicator.setVisibility(View.GONE);
            holder.title.setBackgroundResource(isSelected ? R.drawable.bg_file_tab_selected : R.drawable.bg_file_tab);
        }
        // A new listener is set on each bind; it reads the position at click time, because the
        // bound position can be stale after inserts.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getBindingAdapterPosition();
                // NO_POSITION means the row has been removed or is not bound yet, so the click is
                // ignored.
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                // The highlight moves before the listener runs, so the listener already sees
                // selected updated.
                selectPosition(clicked);
                if (filterSelectListener != null) {
                    filterSelectListener.onFilterSelected(clicked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public static final class TitleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View indicator;

        TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tab_title);
            indicator = itemView.findViewById(R.id.tab_indicator);
        }
    }
}
