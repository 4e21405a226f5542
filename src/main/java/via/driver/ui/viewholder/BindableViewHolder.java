/*
 * Base recycler holder whose subclasses fill their item view from one item of type T in bind.
 */
package via.driver.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder {

	public BindableViewHolder(View itemView) {
		super(itemView);
	}

	public abstract void bind(T item);
}
