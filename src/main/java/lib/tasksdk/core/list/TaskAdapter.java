/*
 * Binds task rows for the RecyclerView lists. Each TaskItem's type decides how its data is cast
 * and which fields fill the shared row layout. ASO, CPA and sign rows get a tap that starts a
 * detail screen by class name, with the task as the "data" extra. setItems only swaps the list
 * reference, so redrawing is up to the caller, and a null list counts as empty.
 */
package lib.tasksdk.core.list;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yj.mcsdk.R;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.mytask.list.MyTaskInfo;

import java.io.Serializable;
import java.util.List;

import lib.tasksdk.core.image.ImageLoadManager;

/**
 * The rows of the task lists. A tap on an ASO row opens the ASO task detail, on a CPA or sign row
 * the CPA task detail, with the task as extra "data"; my-task rows only show.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
    /**
     * Screens are named as strings and started through setClassName, so these must match activity
     * classes declared in the app.
     */
    public static final String ASO_DETAIL = "com.yj.mcsdk.module.aso.list.detail.AsoTaskDetailActivity";
    public static final String CPA_DETAIL = "com.yj.mcsdk.module.cpa.list.detail.CpaTaskDetailActivity";

    private List<TaskItem> items;

    public List<TaskItem> getItems() {
        return items;
    }

    public void setItems(List<TaskItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type. Every type inflates the same layout, so this only
        // keeps recycled holders within one kind.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final TaskItem item = items.get(position);
        String icon, title, desc, price;
        String detail = null;
        if (item.getType() == TaskItem.TYPE_ASO) {
            AsoTaskInfo task = (AsoTaskInfo) item.getData();
            icon = task.getAppIcon();
            title = task.getAppName();
            desc = task.getAppMarketName() + " · " + task.getKeyword();
            price = task.getPriceDes();
            detail = ASO_DETAIL;
        } else if (item.getType() == TaskItem.TYPE_MYTASK) {
            MyTaskInfo task = (MyTaskInfo) item.getData();
            icon = task.getAppIcon();
            title = task.getAppName();
            desc = task.getNotes();
            price = task.getTimeTip();
        } else {
            CpaTaskInfo task = (CpaTaskInfo) item.getData();
            icon = task.getTaskIcon();
            title = task.getTaskName();
            desc = task.getTaskIntroduce();
            price = item.getType() == TaskItem.TYPE_SIGN ? task.getShowSignInTaskTotalPrice() : task.getPriceDes();
            detail = CPA_DETAIL;
        }
        ImageLoadManager.getInstance().load(icon, holder.icon);
        holder.title.setText(title);
        holder.desc.setText(desc);
        holder.price.setText(price);
        // The price color is taken from the theme's primary color on every bind.
        holder.price.setTextColor(ThemeStyleManager.getInstance().getPrimaryColor());
        final String screen = detail;
        // My-task rows set the listener to null rather than skipping this step, because a recycled
        // holder would otherwise keep the tap of the ASO or CPA row it showed before.
        holder.itemView.setOnClickListener(screen == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent().setClassName(v.getContext(), screen);
                // The task object is cast to Serializable only here, so a task class that isn't
                // Serializable fails when the row is tapped, not when it is bound.
                intent.putExtra("data", (Serializable) item.getData());
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Looks up the four row views once per inflated row, so binding does no view searches.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView desc;
        final TextView price;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_title);
            desc = view.findViewById(R.id.tv_task_desc);
            price = view.findViewById(R.id.tv_price);
        }
    }
}
