/*
 * Base for fragments: onCreate hands the arguments bundle to initArguments, onCreateView inflates
 * the layout id from initRootView, and onViewCreated runs initView, initListener, initData and
 * loadData in that order. Subclasses implement every hook and View.OnClickListener.
 */
package com.brabevia.a.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabevia.a.library.dialog.YaLoadingDialog;

public abstract class YABaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when no arguments were set, so initArguments must accept a
        // null bundle.
        initArguments(getArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(initRootView(), container, false);
    }

    /** The view already sits in the activity here, so getActivity().findViewById finds it. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
        // loadData comes last so listeners and initial data are in place before loading starts.
        loadData();
    }

    protected abstract void initArguments(Bundle bundle);

    protected abstract int initRootView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    /** Stops the spinner and closes the loading dialog the fragment opened before its load. */
    public void closeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        YaLoadingDialog.closeDialog();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
