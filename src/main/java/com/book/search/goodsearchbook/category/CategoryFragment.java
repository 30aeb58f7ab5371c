/*
 * Loads the book category tree from the server and shows it as grouped sections, falling back to a
 * tappable empty view when loading fails. A request starts when the view is created, and again on
 * pull-to-refresh or a tap on the empty view. Each response stops the spinner and switches between
 * the list and the empty view. The server sends one flat list, which buildCategories splits into
 * groups and children for CategoryGroupAdapter. onDestroyView cancels the latest request and
 * clears the bound views.
 */
package com.book.search.goodsearchbook.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.base.BaseLazyFragment;
import com.book.search.goodsearchbook.data.bean.BookCategoryBean;
import com.book.search.goodsearchbook.data.bean.CategoryBean;
import com.book.search.goodsearchbook.data.netbean.NetCategory;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CategoryFragment extends BaseLazyFragment {
    /**
     * Set in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.fragment_bookcategory_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_bookcategory_swipeLayout)
    SwipeRefreshLayout fragmentBookcategorySwipeLayout;
    @BindView(R.id.emptyView)
    FrameLayout emptyView;
    private CategoryGroupAdapter adapter;

    /**
     * Holds only the most recent request: each load overwrites it, so onDestroyView can cancel
     * just that one.
     */
    Call<NetCategory> categoryCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_category, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView, which is the field the response callbacks test to tell
        // that the view is gone.
        unbinder.unbind();
        if(categoryCall != null){
            // Cancelling makes Retrofit deliver onFailure for the enqueued call, and the null
            // recyclerView then keeps that callback away from views.
            categoryCall.cancel();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        loadData();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CategoryGroupAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // A pull reloads directly; SwipeRefreshLayout shows its own spinner and the response
        // handlers turn it off.
        fragmentBookcategorySwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories();
            }
        });
    }

    @Override
    public void loadData() {
        loadCategories();
    }


    private void loadCategories() {
        categoryCall = ApiClient.getApiService(getContext()).getCategories();
        categoryCall.enqueue(new Callback<NetCategory>() {
            @Override
            public void onResponse(Call<NetCategory> call, Response<NetCategory> response) {
                // The view may already be destroyed when the response arrives
                if(recyclerView != null){
                    stopRefreshing();
                    // Success is judged by the status field in the body, not by the HTTP code: a
                    // body whose status is not 200, or the null body Retrofit gives for a non-2xx
                    // reply, shows the empty view.
                    if(response.body() != null && response.body().getStatus() == 200){
                        // The list is shown even when buildCategories returns no groups, so a
                        // valid but empty tree gives an empty list rather than the empty view.
                        showList();
                        adapter.setNewData(buildCategories(response.body()));
                    }else{
                        showEmptyView();
                    }
                }
            }

            @Override
            public void onFailure(Call<NetCategory> call, Throwable t) {
                if(recyclerView != null){
                    stopRefreshing();
                    showEmptyView();
                }
            }
        });
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void stopRefreshing(){
        if(fragmentBookcategorySwipeLayout != null){
            fragmentBookcategorySwipeLayout.setRefreshing(false);
        }
    }

    @OnClick(R.id.emptyView)
    public void onViewClicked() {
        // The spinner is turned on by hand because a tap, unlike a pull, does not start it; the
        // response handlers turn it off again.
        fragmentBookcategorySwipeLayout.setRefreshing(true);
        loadCategories();
    }


    // Top-level entries (pid == 0) become groups; their children become the group's categories
    private List<BookCategoryBean> buildCategories(NetCategory category) {
        final List<BookCategoryBean> categories = new ArrayList<>();
        // Collections2.filter returns a live filtered view and rejects a null source, so a
        // response without a result list throws here.
        Collection<NetCategory.ResultBean> groups = Collections2.filter(category.getResult(), new Predicate<NetCategory.ResultBean>() {
            @Override
            public boolean apply(@Nullable NetCategory.ResultBean resultBean) {
                return resultBean.getPid() == 0;
            }
        });
        for(final NetCategory.ResultBean group:groups){
            BookCategoryBean bookCategoryBean = new BookCategoryBean();
            bookCategoryBean.setGroupId(group.getId());
            bookCategoryBean.setGroupName(group.getName());
            bookCategoryBean.setGroupCover(group.getCover());
            bookCategoryBean.setColor(group.getColor());
            List<CategoryBean> childrens = new ArrayList<>();
            // Example: entries (id 1, pid 0), (id 2, pid 0), (id 5, pid 1) give group 1 with child
            // 5, while group 2 gets no children and is dropped below.
            Collection<NetCategory.ResultBean> children = Collections2.filter(category.getResult(), new Predicate<NetCategory.ResultBean>() {
                @Override
                public boolean apply(@Nullable NetCategory.ResultBean resultBean) {
                    return resultBean.getPid() == group.getId();
                }
            });
            // Copying the filtered view into an ArrayList fixes the children's order and count,
            // but Lists.transform returns a lazy view, so a new CategoryBean is built on every get
            // rather than once.
            childrens = Lists.transform(new ArrayList<NetCategory.ResultBean>(children), new Function<NetCategory.ResultBean, CategoryBean>() {
                @Nullable
                @Override
                public CategoryBean apply( NetCategory.ResultBean resultBean) {
                    CategoryBean categoryBean = new CategoryBean();
                    categoryBean.setCover(resultBean.getCover());
                    categoryBean.setId(resultBean.getId());
                    categoryBean.setName(resultBean.getName());
                    categoryBean.setPid(resultBean.getPid());
                    return categoryBean;
                }
            });
            bookCategoryBean.setDatas(childrens);
            // Groups without children are left out entirely; the groups that remain keep their
            // order from the server's list.
            if(childrens != null && childrens.size() > 0){
                categories.add(bookCategoryBean);
            }
        }
        return categories;
    }
}
