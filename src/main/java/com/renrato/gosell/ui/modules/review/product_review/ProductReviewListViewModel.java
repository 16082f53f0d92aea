/*
 * Serves one item's reviews to a paged list, fetched ten at a time with page numbers starting at
 * 0. The paging library asks the factory for a ReviewDataSource, which calls the server
 * synchronously on the library's background thread and posts each request's progress to
 * networkState; the first page of each source also drives refreshState. refresh() invalidates the
 * current source, so the factory builds a new one and the list reloads from page 0.
 */
package com.renrato.gosell.ui.modules.review.product_review;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;

import java.util.List;

import retrofit2.Response;

/**
 * The reviews of one item, loaded page by page from the server. The refresh state follows the
 * first page, the network state every page.
 */
public class ProductReviewListViewModel extends ViewModel {

    /**
     * Also the page-end test: a page with fewer than 10 reviews is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;

    private final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    private final MutableLiveData<NetworkState> refreshState = new MutableLiveData<>();
    private final LiveData<PagedList<ProductReviewModel>> reviewList;
    /**
     * Null until the factory first runs; refresh() relies on it being set.
     */
    private ReviewDataSource dataSource;

    public ProductReviewListViewModel(long itemId) {
        DataSource.Factory<Integer, ProductReviewModel> factory = new DataSource.Factory<Integer, ProductReviewModel>() {
            @NonNull
            @Override
            public DataSource<Integer, ProductReviewModel> create() {
                // Each call replaces the field, so refresh always invalidates the newest source.
                dataSource = new ReviewDataSource(itemId);
                return dataSource;
            }
        };
        // With placeholders off, the list holds only reviews already loaded and grows page by
        // page.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build();
        reviewList = new LivePagedListBuilder<>(factory, config).build();
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public LiveData<NetworkState> getRefreshState() {
        return refreshState;
    }

    public LiveData<PagedList<ProductReviewModel>> getReviewList() {
        return reviewList;
    }

    public void refresh() {
        // Invalidating makes the paging library drop this source and ask the factory for a fresh
        // one, which starts again at page 0.
        dataSource.invalidate();
    }

    private class ReviewDataSource extends PageKeyedDataSource<Integer, ProductReviewModel> {

        private final long itemId;

        ReviewDataSource(long itemId) {
            this.itemId = itemId;
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ProductReviewModel> callback) {
            refreshState.postValue(NetworkState.LOADING);
            List<ProductReviewModel> reviews = load(0);
            if (reviews != null) {
                // There is no previous key, since loading only goes forward. A full first page
                // offers page 1 next, while for example 7 reviews end the list at once. On failure
                // the callback isn't called, and the error shows through refreshState.
                callback.onResult(reviews, null, reviews.size() < PAGE_SIZE ? null : 1);
            }
            refreshState.postValue(reviews != null ? NetworkState.LOADED : NetworkState.error(null));
        }

        /**
         * Loads only run forward from page 0, so there is nothing before a page to fetch.
         */
        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductReviewModel> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ProductReviewModel> callback) {
            List<ProductReviewModel> reviews = load(params.key);
            if (reviews != null) {
                // Worked: with 25 reviews, page 1 brings 10 and offers key 2, and page 2 brings 5,
                // fewer than 10, so null ends paging. With exactly 20, page 2 comes back empty and
                // ends it.
                callback.onResult(reviews, reviews.size() < PAGE_SIZE ? null : params.key + 1);
            }
        }

        /**
         * The page's reviews, or null when the server can't be reached or refuses.
         */
        private List<ProductReviewModel> load(int page) {
            // Runs for every page, initial or later, so networkState tracks each request.
            networkState.postValue(NetworkState.LOADING);
            try {
                // blockingGet waits for the answer on the paging thread and rethrows a failed call
                // as a RuntimeException, which is caught below.
                Response<List<ProductReviewModel>> response = GoSellApi.getGoSellService()
                        .getProductReviews(itemId, page, PAGE_SIZE).blockingGet();
                if (response.isSuccessful()) {
                    networkState.postValue(NetworkState.LOADED);
                    return response.body();
                }
                // A refused request reports its HTTP status code as the error text, for example
                // "500".
                networkState.postValue(NetworkState.error(String.valueOf(response.code())));
            } catch (RuntimeException e) {
                networkState.postValue(NetworkState.error(e.getMessage()));
            }
            return null;
        }
    }
}
