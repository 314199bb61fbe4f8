/*
 * Delegate that shows a SectionHeaderModel in the details_secion_header layout by writing its
 * title into the name TextView.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.view.adapter.AbstractDelegate;
import com.lansavex.yatrencore.view.adapter.DelegateViewHolder;

public final class DetailsSectionHeaderlAD extends AbstractDelegate{

    public DetailsSectionHeaderlAD(){
        super(SectionHeaderModel.class, R.layout.details_secion_header);
    }

    /**
     * The casts hold because CompositeAdapter gives this method only holders created here and
     * items this delegate accepted.
     */
    @Override
    public final void bindViewHolder(DelegateViewHolder viewHolder, int position, Object model) {
        ((VH)viewHolder).name.setText(((SectionHeaderModel)model).title);
    }

    @Override
    final protected DelegateViewHolder newViewHolder(View base) {
        return new VH(base);
    }

    class VH extends DelegateViewHolder {
        @BindView(R.id.name) TextView name;

        VH(View base) {
            super(base);
        }
    }

    /**
     * Holds the header text; a null title leaves the TextView empty.
     */
    public static class SectionHeaderModel {
        final String title ;
        public SectionHeaderModel(String title){
            this.title = title;
        }
    }
}
