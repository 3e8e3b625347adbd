/*
 * Shows a mini-game catalogue: a collapsing header with an endlessly scrolling pager of up to
 * three randomly picked games, above a three-column grid of every game. onCreate resolves layouts,
 * ids and strings by name through ResourceLoader, binds views, builds the header and toolbar, then
 * requests two game lists. Each list's callback calls showGames, which fills the grid and pager
 * only once both lists are non-null. The static customLoader, set by startActivity, supplies extra
 * game types, an interstitial placement and a click listener, and launchGame uses it to route
 * taps. Auto-scroll is a self-reposting runnable on the pager, stopped in onPause and restarted in
 * onResume.
 */
package com.lantatix.finead.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.lantatix.common.adapter.BaseViewPager2Adapter;
import com.lantatix.common.adapter.GirdItemDecoration;
import com.lantatix.util.GraphicsUtil;
import com.lantatix.util.LogUtil;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.finead.config.FineADConfig;
import com.lantatix.finead.config.FineADGameClient;
import com.lantatix.finead.config.FineADGameListener;
import com.lantatix.finead.data.FineADGame;
import com.lantatix.finead.loader.FineADGameCustomLoader;
import com.lantatix.finead.util.FineADManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public class FineADGameActivity extends AppCompatActivity {

    /**
     * Static and shared by every instance; each startActivity call overwrites it, with null when
     * no loader is passed, so the latest launch decides game types, interstitial and click
     * routing.
     */
    public static FineADGameCustomLoader customLoader;

    public final static String PARAM_USER_ID= "userID";
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar tb_base;
    public AppBarLayout abl_base;
    public RecyclerView gameListView;
    public ViewPager2 topPager;

    /**
     * Both lists stay null until their load callback stores them; showGames does nothing while
     * either is null, so a callback that delivers null leaves the grid unfilled.
     */
    public ArrayList<FineADGame> firstGames;
    public ArrayList<FineADGame> secondGames;

    public ScrollRunnable scrollRunnable;
    /**
     * 70% of the screen width, set in init before createTopHeaderView and TopGameAdapter read it;
     * for example, 1080 px gives 756.
     */
    public int itemWidth;
    public final int gridSpanCount=3;
    public long autoScrollDelay=3000;

    /**
     * Reused across showGames calls: cleared, then filled with the ranked list followed by the
     * full list, so grid numbering starts with ranked games.
     */
    public ArrayList<FineADGame> mergedGames = new ArrayList<>();
    public View headerView;
    public ResourceLoader resourceLoader;

    public String userId=null;

    public FineADManager bannerAdManager;
    public FineADManager interstitialAdManager;

    static public void startActivity(@NonNull Context context){
        startActivity(context,null);
    }
    static public void startActivity(@NonNull Context context,@Nullable String userId){
        startActivity(context,userId,null);
    }
    /**
     * The user id extra is added only when non-empty. A non-Activity context has no task to start
     * into, hence NEW_TASK. customLoader is assigned before launching so that the new activity's
     * onCreate sees it.
     */
    static public void startActivity(@NonNull Context context, @Nullable String userId, @Nullable FineADGameCustomLoader fineADGameCustomLoader) {
        Intent intent = new Intent(context, FineADGameActivity.class);
        if (!TextUtils.isEmpty(userId)){
            intent.putExtra(PARAM_USER_ID, userId);
        }
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        customLoader = fineADGameCustomLoader;
        context.startActivity(intent);
    }

    /**
     * Removing the pending runnable before posting keeps at most one scroll queued, so calls from
     * onResume, showGames and the runnable itself never stack.
     */
    public final void scheduleAutoScroll() {
        if (topPager == null) return;
        if(scrollRunnable==null){
            scrollRunnable= new ScrollRunnable();
        }
        topPager.removeCallbacks(scrollRunnable);
        topPager.postDelayed(scrollRunnable , autoScrollDelay);
    }

    /**
     * Advances the pager one page with animation and then reschedules itself, forming a loop that
     * ends only when onPause removes it from the pager's queue.
     */
    public class ScrollRunnable implements Runnable{
        @Override
        public void run() {
            int current = topPager.getCurrentItem();
            int next = current + 1;
            // The pager reports Integer.MAX_VALUE items, so current is at most MAX_VALUE - 1; next
            // then equals MAX_VALUE and wraps to page 0.
            if (next >= Integer.MAX_VALUE) {
                next = 0;
            }
            topPager.setCurrentItem(next, true);
            scheduleAutoScroll();
        }
    }


    public final void setupToolbar(){

        // Posted so that the zero elevation is applied after the app bar has been laid out.
        tb_base.post(new Runnable() {
            @Override
            public void run() {
                ViewCompat.setElevation(abl_base, 0f);
            }
        });
        setSupportActionBar(tb_base);
        if(getSupportActionBar()!=null){
            setActionBarSetting(getSupportActionBar());
        }
    }

    /**
     * Must run first in onCreate, because setTheme, setContentView and every later lookup go
     * through resourceLoader, and createTopHeaderView needs itemWidth.
     */
    public final void init(){
        resourceLoader = ResourceLoader.createInstance(this);
        userId = getIntent().getStringExtra(PARAM_USER_ID);
        itemWidth = (int)(GraphicsUtil.getScreenWidth(this)*0.7f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setTheme(resourceLoader.style.get("FineADTheme.NoActionbar"));
        setContentView(resourceLoader.layout.get("finead_activity_minigame"));

        // bindViews must come before setHeader and setupToolbar, which use collapsingToolbar,
        // tb_base and abl_base.
        bindViews();
        setHeader();
        setupToolbar();
        loadBannerAd();
        loadGames(userId);
        loadInterstitialAd();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull @NotNull MenuItem item) {
        // Only the home (up) item is handled here; it closes the screen and returns true, and any
        // other item goes to the superclass.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the auto-scroll loop while the screen is not in the foreground.
        if (topPager != null && scrollRunnable != null) {
            topPager.removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleAutoScroll();
        // Rebinding the grid refreshes the "new" badges, since launchGame records clicks through
        // FineADConfig before leaving the screen.
        if(gameListView!=null && gameListView.getAdapter()!=null){
            gameListView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Inflates a custom centred title view. The whole toolbar is hidden when the title text ends
     * up empty, for example when setToolbarTitle caught an exception.
     */
    public void setActionBarSetting(ActionBar actionBar){
        View v = getLayoutInflater().inflate(resourceLoader.layout.get("finead_view_actionbar_title"), null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        TextView textView = v.findViewById(resourceLoader.id.get("tv_actionbar_title"));
        setToolbarTitle(textView);
        if(TextUtils.isEmpty(textView.getText())){
            tb_base.setVisibility(View.GONE);
        }else {
            tb_base.setVisibility(View.VISIBLE);
        }
        actionBar.setCustomView(v, params);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(resourceLoader.getDrawable("finead_actionbar_back"));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    public void setHeader(){

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowCustomEnabled(false);
        }

        headerView = createTopHeaderView();
        // Kept as a field, because showGames installs the adapter and scheduleAutoScroll drives
        // paging on this pager.
        topPager = resourceLoader.findViewById(headerView,"vp_top_list");

        CollapsingToolbarLayout.LayoutParams params =
                new CollapsingToolbarLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);

        headerView.setLayoutParams(params);
        // Index 0 puts the header first among the collapsing layout's children, so it is drawn
        // beneath the toolbar.
        collapsingToolbar.addView(headerView,0);
        collapsingToolbar.setContentScrimColor(Color.WHITE);

        applyToolbarStyle(true);

        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        // EXIT_UNTIL_COLLAPSED lets the header scroll away until only the collapsed toolbar height
        // remains.
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        collapsingToolbar.setLayoutParams(layoutParams);

        // Shows the custom action-bar title only when the bar is fully collapsed and hides it when
        // fully expanded; offsets in between keep the previous state. Colours are re-applied on
        // every offset event.
        abl_base.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public boolean toolbarExpanded = true;
            public State lastState = State.IDLE;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Offset is 0 when fully expanded and falls to -totalScrollRange when collapsed;
                // with a range of 400, -400 collapses and -200 changes nothing.
                if (verticalOffset == 0) {
                    // Guarding on lastState makes the action bar change only on a transition, not
                    // on every scroll event.
                    if (lastState != State.EXPANDED) {
                        toolbarExpanded = true;
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setDisplayShowCustomEnabled(false);
                        }
                    }
                    lastState = State.EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (lastState != State.COLLAPSED) {
                        toolbarExpanded = false;
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setDisplayShowCustomEnabled(true);
                        }
                    }
                    lastState = State.COLLAPSED;
                }

                applyToolbarStyle(toolbarExpanded);
            }
        });
    }

    /**
     * A missing string is logged and the text view keeps its inflated text.
     */
    public void setToolbarTitle(TextView textView){
        try{
            textView.setText(resourceLoader.getString("finead_mini_game"));
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
    }

    public final void bindViews() {

        collapsingToolbar = findViewById(resourceLoader.id.get("ctl_base"));
        tb_base = findViewById(resourceLoader.id.get("tb_base"));
        abl_base = findViewById(resourceLoader.id.get("abl_base"));

        gameListView = findViewById(resourceLoader.id.get("rv_list"));
        gameListView.setLayoutManager(new GridLayoutManager(this, gridSpanCount));

        int spacing = GraphicsUtil.dpToPixel(this, 12);
        int edge = GraphicsUtil.dpToPixel(this, 16);
        // Items get 12 dp gaps between them and 16 dp at the grid edges.
        gameListView.addItemDecoration(new GirdItemDecoration(gridSpanCount, spacing, edge, true));
    }

    /**
     * Issues two independent requests with no assumed callback order; whichever finishes second
     * triggers the actual display.
     */
    public final void loadGames(String userId) {
        FineADGameClient fineADGameClient = new FineADGameClient(this);
        if(!TextUtils.isEmpty(userId)) {
            fineADGameClient.setUserID(userId);
        }
        if(customLoader!=null) {
            // Custom game types are added to the client before either list is requested.
            fineADGameClient.addGameTypes(customLoader.getGameTypes());
        }

        fineADGameClient.doLoadList(FineADGameClient.GAME_LIST_TYPE_ALL, new FineADGameListener() {
            @Override
            public void onLoaded(boolean success, @Nullable ArrayList<FineADGame> gameList) {
                // The success flag is not checked; whatever list arrives, null included, is
                // stored.
                firstGames = gameList;
                showGames();
            }
        });

        fineADGameClient.doLoadList(FineADGameClient.GAME_LIST_TYPE_RANKED, new FineADGameListener() {
            @Override
            public void onLoaded(boolean success, @Nullable ArrayList<FineADGame> gameList) {
                secondGames = gameList;
                showGames();
            }
        });

    }

    public final void showGames() {

        if (gameListView == null) return;
        if(firstGames==null || secondGames==null){
            return;
        }
        mergedGames.clear();
        mergedGames.addAll(secondGames);
        mergedGames.addAll(firstGames);

        // Posting to the grid's queue runs the adapter work on the UI thread after the current
        // call returns.
        gameListView.post(new Runnable() {
            @Override
            public void run() {
                // An empty merged list leaves both the grid and the pager without adapters.
                if (mergedGames.isEmpty()) return;

                gameListView.setAdapter(new GameAdapter(mergedGames));

                ArrayList<FineADGame> list = new ArrayList<>();
                Random random = new Random(System.currentTimeMillis());
                // Caps the random draws so that the loop ends when fewer than three distinct games
                // exist; with two games it stops after 1001 draws holding those two.
                int maxRandomCount = 1000;
                int randomCount = 0;

                // pick up to 3 distinct games at random, giving up after a bounded number of tries
                while (list.size() < 3) {
                    try {
                        FineADGame game = mergedGames.get(random.nextInt(mergedGames.size()));
                        // Duplicates are detected through FineADGame's equals, so repeated draws
                        // of the same game are skipped.
                        if (!list.contains(game)) {
                            list.add(game);
                        }
                    }catch (Exception e){
                        LogUtil.printStackTrace(e);
                    }
                    randomCount++;
                    if (randomCount > maxRandomCount) {
                        break;
                    }
                }

                // The pager and auto-scroll start only when at least one game was picked.
                if (list.size() > 0 && topPager != null) {
                    topPager.setAdapter(new TopGameAdapter(list));
                    topPager.post(new Runnable() {
                        @Override
                        public void run() {
                            // Starts mid-range at 715827882 so the user can also swipe backward.
                            // That number is divisible by 1, 2 and 3, so the first picked game is
                            // always shown first. It is posted so that it runs after the adapter
                            // is attached.
                            topPager.setCurrentItem(Integer.MAX_VALUE / 3, false);
                        }
                    });

                    scheduleAutoScroll();
                }
            }
        });
    }

    /**
     * Binds every merged game into the grid, numbering items by position.
     */
    public class GameAdapter extends RecyclerView.Adapter<GameHolder> {
        public ArrayList<FineADGame> games;

        public GameAdapter(ArrayList<FineADGame> games) {
            this.games = games;
        }

        @NonNull
        @NotNull
        @Override
        public GameHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            View view = resourceLoader.inflateLayout("finead_view_minigame_item",parent,false);
            return new GameHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull GameHolder holder, int position) {
            View itemView = holder.itemView;
            try {
                FineADGame game = games.get(position);
                ImageView iv_thumbnail = resourceLoader.findViewById(itemView,"iv_thumbnail");
                // Posted so the thumbnail has been measured; setting its height to its width makes
                // a square before Glide loads the icon into it.
                iv_thumbnail.post(new Runnable() {
                    @Override
                    public void run() {
                        iv_thumbnail.getLayoutParams().height = iv_thumbnail.getWidth();
                        Glide.with(itemView.getContext()).load(game.getIcon()).centerCrop().into(iv_thumbnail);
                    }
                });

                TextView tv_name = resourceLoader.findViewById(itemView,"tv_name");
                // Shows a rank label; position 0 reads "1. " followed by the game name.
                tv_name.setText((position + 1) + ". " + game.getName());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchGame(game);
                    }
                });

                View tv_new = resourceLoader.findViewById(itemView,"tv_new");
                // The "new" badge shows only for games flagged new that FineADConfig has not yet
                // recorded as clicked.
                tv_new.setVisibility(game.isNew() && !FineADConfig.getInstance(FineADGameActivity.this).isGameClick(game) ? View.VISIBLE : View.GONE);

            }catch(Exception e){
                // Any failure while binding is logged, and the item stays partly bound.
                LogUtil.printStackTrace(e);
            }
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return games == null ? 0 : games.size();
        }
    }

    public class GameHolder extends RecyclerView.ViewHolder {

        public GameHolder(@NonNull @NotNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Feeds the header pager an effectively endless list by mapping each position onto the small
     * picked list by modulo.
     */
    public class TopGameAdapter extends BaseViewPager2Adapter<TopGameHolder> {

        public ArrayList<FineADGame> games;
        public int itemHeight;

        public TopGameAdapter(ArrayList<FineADGame> games) {
            this.games = games;
            // Keeps the banner at about two-thirds of itemWidth; for example, 756 px gives 506.
            this.itemHeight = (int)(itemWidth * 0.67f);
        }

        @NonNull
        @Override
        public TopGameHolder onCreateViewHolder(
                @NonNull ViewGroup parent,
                int viewType
        ) {
            View view = resourceLoader.inflateLayout("finead_view_minigame_top_item",parent,false);
            return new TopGameHolder(view);
        }

        @Override
        public void onBindViewHolder(
                @NonNull TopGameHolder holder,
                int position
        ) {

            View itemView = holder.itemView;
            try{

                // With three games, position 715827883 maps to index 1.
                int realIndex = position % games.size();
                FineADGame game = games.get(realIndex);

                FrameLayout fl_thumbnail = resourceLoader.findViewById(itemView,"fl_thumbnail");
                fl_thumbnail.getLayoutParams().width = itemWidth;
                fl_thumbnail.getLayoutParams().height = itemHeight;

                ImageView iv_thumbnail = resourceLoader.findViewById(itemView,"iv_thumbnail");
                iv_thumbnail.getLayoutParams().width = itemWidth;
                iv_thumbnail.getLayoutParams().height = itemHeight;

                Glide.with(itemView.getContext()).load(game.getWideImage()).centerCrop().into(iv_thumbnail);

                TextView tv_name = resourceLoader.findViewById(itemView,"tv_name");
                tv_name.setText(game.getName());

                fl_thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchGame(game);
                    }
                });

            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE; // 무한 스크롤용
        }

    }

    public class TopGameHolder extends RecyclerView.ViewHolder {

        public TopGameHolder(@NonNull @NotNull View itemView) {
            super(itemView);
        }
    }

    /**
     * States tracked by the app-bar offset listener; IDLE is only the initial value and is never
     * assigned afterward.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    public final boolean hasInterstitialPlacement() {
        // An interstitial is used only when a custom loader supplies a non-empty placement.
        return  customLoader!=null && !TextUtils.isEmpty(customLoader.mInterstitialADPlacement);
    }

    public final void loadBannerAd() {
        // The banner manager is built on every creation, independent of customLoader.
        bannerAdManager =  new FineADManager.Builder(this)
                .showAd(true)
                .loadBannerAd(true, 0)
                .build();
    }

    public final void loadInterstitialAd() {
        // Without a placement, interstitialAdManager stays null, and launchGame then calls the
        // custom listener directly.
        if(hasInterstitialPlacement()) {
            interstitialAdManager =  new FineADManager.Builder(this)
                    .showAd(true)
                    .loadInterstitialAD(true)
                    .setInterstitialADPlacemenet(customLoader.mInterstitialADPlacement)
                    .build();
        }
    }

    public final void launchGame(FineADGame game) {
        // The click is recorded first, so the "new" badge is gone when onResume rebinds the grid.
        FineADConfig.getInstance(this).setGameClick(game);
        // In-app games with a custom listener go through the interstitial first, when one was
        // created, and then the listener. All other games open the launcher activity.
        if(game.isInappGame() && customLoader!=null && customLoader.fineADGameCustomListener!=null){
            if(interstitialAdManager==null){
                customLoader.fineADGameCustomListener.onADGameClick(game);
                return;
            }
            // The custom listener runs from the callback the manager invokes around showing the
            // interstitial; the null return satisfies the Unit-returning function type.
            interstitialAdManager.doAfterShowInterstitialAD(this, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    customLoader.fineADGameCustomListener.onADGameClick(game);
                    return null;
                }
            });
        }else {
            // The stored user id, possibly null, is passed to the launcher screen.
            FineADGameLauncherActivity.startActivity(this, game,userId);
        }
    }

    public final View createTopHeaderView() {
        View view = resourceLoader.inflateLayout("finead_view_minigame_top");
        ViewPager2 vp_top_list = resourceLoader.findViewById(view,"vp_top_list");

        int offset = GraphicsUtil.dpToPixel(this, 13);
        // The neighbour pages peek in from the sides; with itemWidth 756 and a 39 px offset,
        // peekPadding is 252 + 39 = 291.
        int peekPadding = itemWidth / 3 + offset;

        vp_top_list.setOffscreenPageLimit(1);
        vp_top_list.setClipToPadding(false);
        // position is the page's offset from centre, so a page one step to the right (position 1)
        // shifts 291 px left toward the visible area.
        vp_top_list.setPageTransformer((page, position) -> page.setTranslationX(-peekPadding * position));
        vp_top_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                // Half the offset on each side puts a full offset gap between adjacent pages.
                outRect.left = offset / 2;
                outRect.right = offset / 2;
            }
        });

        return view;
    }

    /**
     * Expanded: the header background is coloured and the toolbar is transparent so the header
     * shows through. Collapsed: the toolbar becomes solid white.
     */
    public final void applyToolbarStyle(boolean expanded) {
        if (expanded) {
            collapsingToolbar.setBackgroundColor(Color.parseColor("#8FD5E4"));
            tb_base.setBackgroundColor(Color.TRANSPARENT);
        } else {
            collapsingToolbar.setBackgroundColor(Color.TRANSPARENT);
            tb_base.setBackgroundColor(Color.WHITE);
        }
    }
}
