/*
 * Shows the moderator form layout under a toolbar with the add-moderator title and a done menu;
 * the toolbar's navigation button goes back through the navigation manager.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.fruitful.dorsalcms.R;

public class EditModeratorFragment extends DorsalFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static EditModeratorFragment newInstance() {
        return new EditModeratorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_edit_moderator, container, false);
        // Binding must come before the toolbar calls, since mToolbar stays null until ButterKnife
        // fills it from the inflated view.
        ButterKnife.bind(this, v);
        mToolbar.setTitle(R.string.add_moderator_title);
        mToolbar.inflateMenu(R.menu.menu_done);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is handed to the base fragment's navigation manager.
                getNavigationManager().goBack(true);
            }
        });

        return v;
    }


}
