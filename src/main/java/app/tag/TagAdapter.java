/*
 * Abstract adapter that supplies tag views to a FlowLayout: subclasses give the item count and
 * create a view per position, while binding and click registration do nothing here.
 */
package app.tag;

import android.view.LayoutInflater;
import android.view.View;

import com.mirotro.secret.commonlibs.thirdparty.view.flowlayout.FlowLayout;

public abstract class TagAdapter implements TagSource {

    public interface OnItemClickListener {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    }


    public abstract View onCreateView(FlowLayout parent, LayoutInflater inflater, int position);

    public abstract int getItemCount();

    public void onBindView(View view, int position) {
    }
}
