/*
 * Base for screens that show a loading indicator over their content. onCreateView inflates a
 * shared loading layout. onActivityCreated then finds its parts, puts the subclass's
 * createContentView result into the container and starts the loading animation. Subclasses switch
 * between the loading, empty and content states with showLoading, hideLoading, showEmpty and
 * hideEmpty. Before onActivityCreated the views are still null, so these state methods and the
 * text setters do nothing.
 */
package com.alnelin.nineteen.ui.home;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelin.nineteen.R;

public abstract class LoadingBaseFragment extends BaseFragment {
    private LinearLayout loadingLayout;
    private RelativeLayout contentContainer;
    private View emptyView;
    private TextView loadingText;
    private ImageView loadingIcon;

    public void setLoadingColor(int color){
        // A null text falls back to the default label, so only the colour changes.
        setLoadingTextAndColor(null, color);
    }

    public void setLoadingText(String text){
        // Setting the text this way also resets the colour to white.
        setLoadingTextAndColor(text, Color.WHITE);
    }

    public void setLoadingTextAndColor(String text, int color){
        if ( loadingText!=null ){
            loadingText.setText(text==null?"加载中":text);
            loadingText.setTextColor(color);
        }
    }

    protected abstract View createContentView();

    protected void addContentView(View view)
    {
        // The view is sized to fill the container; a null view or a missing container is skipped.
        if (view != null && contentContainer != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            contentContainer.addView(view, lp);
        }
    }
    protected void hideLoading(){
        if ( loadingLayout!=null ){
            loadingLayout.setVisibility(View.GONE);
        }
    }
    public void showLoading(){
        if ( loadingLayout!=null ){
            loadingLayout.setVisibility(View.VISIBLE);
            // bringToFront draws the loading layout above its sibling views.
            loadingLayout.bringToFront();
        }
    }
    public void showEmpty(){
        if ( emptyView!=null ){
            emptyView.setVisibility(View.VISIBLE);

            loadingLayout.bringToFront();
        }
    }
    public void hideEmpty(){
        if ( emptyView!=null ){
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views are looked up before addContentView because it needs contentContainer;
        // createContentView is called once for each view creation.
        loadingLayout = (LinearLayout) getView().findViewById(R.id.loading_layout);
        contentContainer = (RelativeLayout) getView().findViewById(R.id.container);
        emptyView = getView().findViewById(R.id.empty_view);
        loadingText = (TextView) getView().findViewById(R.id.loading_text);
        loadingIcon = (ImageView) getView().findViewById(R.id.loading_icon);
        addContentView(createContentView());
        // The animation starts after super; the layout's loading icon must have an
        // AnimationDrawable background, or this cast throws ClassCastException.
        super.onActivityCreated(savedInstanceState);
        ((AnimationDrawable)loadingIcon.getBackground()).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; every subclass gets the same loading layout and adds its own
        // content into it later.
        return inflater.inflate(R.layout.fragment_loading, null);
    }
}
