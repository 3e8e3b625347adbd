/*
 * Shows the lifestyle weather indices for one place: a reorderable bookmark list on top and a full
 * list of all indices below. onCreate calls initView, which wires the buttons and calls
 * loadIndices. loadIndices fetches every index for the place's coordinates. Its response handler
 * always ends in setupBookmarks, which matches the stored favorites against the fetched indices
 * and builds the drag-enabled bookmark adapter. refreshIndicesView then rebuilds the full list.
 * Two lists are compared to detect edits: favoriteIndices is the stored snapshot and
 * bookmarkedIndices is the working list. When the user leaves, the activity sets RESULT_OK if
 * anything changed.
 */
package com.valdavia.weatherlibrary.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.iterator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherIndicesAllBinding
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valdavia.weatherlibrary.data.IndicesFavorites
import com.valdavia.weatherlibrary.data.WeatherIndices
import com.valdavia.weatherlibrary.dialog.LifestyleSortDialog
import com.valdavia.weatherlibrary.dialog.ThemedAlertDialog
import com.valdavia.weatherlibrary.interfaces.ItemTouchHelperListener
import com.valdavia.weatherlibrary.interfaces.OnFavoritesListener
import com.valdavia.weatherlibrary.util.ApiClient
import com.valdavia.weatherlibrary.util.ItemTouchCallback
import com.valdavia.weatherlibrary.util.ToastHelper
import com.valdavia.weatherlibrary.util.WeatherPreferences
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import com.valdavia.weatherlibrary.view.IndicesView
import com.valdavia.weatherlibrary.view.WeatherIndicesItemView
import java.util.Collections
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen state lives in the fields below; most methods read or mutate the same lists, so the order
 * in which they are refreshed matters.
 */
class WeatherIndicesActivity : WeatherAdActivity() {

    lateinit var binding: WeatherIndicesAllBinding
    /**
     * Database that stores the favorites; indicesIndexFavorites is read back from it as the saved
     * snapshot.
     */
    var indicesManager: WeatherSettingDatabase? = null

    lateinit var weatherToast: ToastHelper
    private var itemTouchHelper: ItemTouchHelper? = null
    private var placeKey: String? = null

    /**
     * Every index from the server; stays null until a response with result code "0000" is parsed.
     */
    private var allIndices: ArrayList<WeatherIndices>? = null
    /**
     * Saved favorites, used as the baseline when checkFavoritesChanged compares against
     * bookmarkedIndices.
     */
    private var favoriteIndices: ArrayList<IndicesFavorites>? = null
    /**
     * Working bookmark list; the same object is handed to IndicesAdapter, so add, remove and swap
     * calls here change the adapter's data directly.
     */
    private var bookmarkedIndices: ArrayList<WeatherIndices>? = null
    private var indicesAdapter: IndicesAdapter? = null

    private var editMode = false
    /**
     * Set by checkFavoritesChanged and FavoritesListener; cleared only after a successful save.
     */
    private var favoritesChanged = false
    private var favoritesSaved = false
    private var sortType = 0

    companion object {
        /**
         * From an Activity, request code 30001 is used so the caller receives the result set in
         * exitOrCancelEdit; any other Context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        fun startActivity(context: Context, placeKey: String?) {
            LogUtil.e("WeatherLibrary", "WeatherIndicesActivity >> startActivity")
            val intent = Intent(context, WeatherIndicesActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("placeKey", placeKey)
            if (context is Activity) {
                context.startActivityForResult(intent, 30001)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun initView() {
        applyStatusBarColor(false)
        applyTheme("WeatherTheme.LightMode", "WeatherTheme.DarkMode")
        weatherToast = ToastHelper(this)
        binding = WeatherIndicesAllBinding.inflate(layoutInflater)
        setupView(binding.root, false)
        indicesManager = WeatherSettingDatabase.getInstance(this)

        intent.extras?.let {
            placeKey = it.getString("placeKey")
        }

        // With no usable extra, the key "curPlaceKey" is used for the place lookup in loadIndices.
        if (TextUtils.isEmpty(placeKey)) {
            placeKey = "curPlaceKey"
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        if (mWeatherUtil.isRtl) binding.btnBack.rotationY = 180f

        binding.tvEditBtn.setOnClickListener {
            if (!editMode) {
                (it as TextView).text = getString(R.string.weatherlib_share_dialog_btn_text1)
                indicesAdapter?.notifyDataSetChanged()

                // Puts each IndicesView in the container into edit mode with the saved favorites,
                // so it can show which entries are already bookmarked.
                for (child in binding.llAllContainer) {
                    if (child is IndicesView) {
                        favoriteIndices?.let { list ->
                            child.startEditMode(list, false)
                        }
                    }
                }
                binding.tvSortBtn.visibility = View.GONE
                editMode = true

            } else {
                // Leaving edit mode saves the new order when it differs. For example, bookmarks
                // [a, b, c] become rows (a, 0), (b, 1), (c, 2), so sortNo follows the current list
                // position.
                checkFavoritesChanged()
                try {
                    if (favoritesChanged) {
                        bookmarkedIndices?.let {
                            val sortList = ArrayList<ContentValues>()
                            var sortNo = 0
                            for (idx in it) {
                                val cv = ContentValues()
                                cv.put("indexId", idx.id)
                                cv.put("sortNo", sortNo++)
                                sortList.add(cv)
                            }
                            indicesManager?.updateFavorites(sortList)
                            mWeatherDBManager.changeIndicesFavorites()
                            // Reloads the baseline from the database, so later comparisons are
                            // made against what was just saved.
                            favoriteIndices = indicesManager?.indicesIndexFavorites
                            // Remembers that a save happened, so RESULT_OK is still returned after
                            // favoritesChanged is reset.
                            favoritesSaved = true
                            favoritesChanged = false
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }
                (it as TextView).text = getString(R.string.weatherlib_life_edit_text)
                // Rebinds every row so onBindViewHolder switches the rows back to their normal,
                // non-edit look.
                indicesAdapter?.notifyDataSetChanged()
                for (child in binding.llAllContainer) {
                    if (child is IndicesView) {
                        child.endEditMode()
                    }
                }
                binding.tvSortBtn.visibility = View.VISIBLE
                editMode = false
            }
        }

        updateSortLabel()
        binding.tvSortBtn.setOnClickListener {
            val sortDialog = LifestyleSortDialog(this)
            // Runs when the dialog closes, whatever the choice; it re-reads the sort preference
            // and rebuilds the full list with it.
            sortDialog.setOnDismissListener {
                updateSortLabel()
                refreshIndicesView()
            }
            sortDialog.show()
        }

        loadIndices()
    }

    override fun onBackPressed() {
        // back button pressed return the value.
        exitOrCancelEdit()
    }

    /**
     * In edit mode, back either asks before dropping unsaved changes or simply leaves edit mode.
     * Outside edit mode it sets the result and closes the screen.
     */
    fun exitOrCancelEdit() {
        if (editMode) {
            checkFavoritesChanged()
            if (favoritesChanged) {
                val dialog = ThemedAlertDialog(this, true)
                val message = getString(R.string.weatherlib_dialog_life_edit_back_msg)
                dialog.setMessage(message)
                dialog.setPositiveButton(getString(R.string.weatherlib_dialog_btn_text5)) {
                    dialog.dismiss()
                    // recreate rebuilds the activity, which reloads the bookmarks from the
                    // database and drops the unsaved edits.
                    recreate()
                }
                dialog.setNegativeButton(getString(R.string.weatherlib_dialog_btn_text2)) {
                    dialog.dismiss()
                }
                dialog.setPositiveButtonTextColor(R.color.apps_theme_color)
                dialog.show()
            } else {
                binding.tvEditBtn.text = getString(R.string.weatherlib_life_edit_text)
                indicesAdapter?.notifyDataSetChanged()
                for (child in binding.llAllContainer) {
                    if (child is IndicesView) {
                        child.endEditMode()
                    }
                }
                binding.tvSortBtn.visibility = View.VISIBLE
                editMode = false
            }
        } else {
            // favoritesSaved stays true after a save, so once any change happened the caller gets
            // RESULT_OK, even after the change was saved.
            if (favoritesChanged || favoritesSaved) {
                setResult(RESULT_OK)
            } else {
                setResult(RESULT_CANCELED)
            }
            finish()
        }
    }

    /**
     * Detects an edit by comparing the saved list with the working list, either by size or by id
     * at each position. If either list is null or empty, the flag is left as it is.
     */
    fun checkFavoritesChanged() {
        try {
            val oldList = favoriteIndices
            val newList = bookmarkedIndices

            if (!oldList.isNullOrEmpty() && !newList.isNullOrEmpty()) {
                if (oldList.size == newList.size) {
                    for (i in oldList.indices) {
                        // Compares by position, ignoring case, so a reorder with the same members
                        // counts as a change. The flag is only ever set to true here.
                        if (!oldList[i].indexId.equals(newList[i].id, true)) {
                            favoritesChanged = true
                            break
                        }
                    }
                } else {
                    favoritesChanged = true
                }
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    fun loadIndices() {
        try {
            hideErrorView()
            showProgress()
            // When no place data is found for placeKey, no request is sent.
            val info = mWeatherDBManager.getPlaceData(placeKey)
            info?.let {
                val param = JsonObject()
                param.addProperty("lat", it.latitude)
                param.addProperty("lng", it.longitude)
                param.addProperty("timezone", it.timezone)
                param.addProperty("langCode", Locale.getDefault().language)
                param.addProperty("countryCode", Locale.getDefault().country)

                // Sends the place's location, timezone and the device's language and country as
                // the request body.
                ApiClient.getInstance().service.getIndicesAllGlobal(param).enqueue(object : Callback<JsonObject?> {
                    override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                        try {
                            if (response.isSuccessful) {
                                val json = response.body()
                                if (json != null) {
                                    // Any other result code leaves allIndices unchanged; a missing
                                    // field throws and is caught below.
                                    if (json["resultCode"].asString == "0000") {
                                        allIndices =
                                            Gson().fromJson(
                                                json["indices"]?.asJsonArray,
                                                object : TypeToken<List<WeatherIndices?>?>() {}.type
                                            )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        } finally {
                            // Runs whether or not parsing succeeded, so the bookmark list and the
                            // container are always rebuilt after a response.
                            setupBookmarks()
                        }
                    }

                    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                        LogUtil.printStackTrace(t)
                        // The error view's action retries the whole load.
                        showErrorView { loadIndices() }
                    }
                })
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Builds bookmarkedIndices in the saved favorites order, keeping only ids that exist in
     * allIndices. For example, favorites [x, y, z] with y missing from the server give [x, z].
     * Each matched index is also flagged as a favorite.
     */
    fun setupBookmarks() {
        try {
            favoriteIndices = indicesManager?.indicesIndexFavorites
            favoriteIndices?.let { favoriteIndices ->
                allIndices?.let { allIndices ->
                    val newList = ArrayList<WeatherIndices>()
                    for (fav in favoriteIndices) {
                        for (v in allIndices) {
                            if (v.id.equals(fav.indexId, true)) {
                                newList.add(v)
                                v.favorites = true
                                break
                            }
                        }
                    }
                    bookmarkedIndices = newList
                }

                // Without a bookmark list, the adapter becomes null, and so does the drag helper
                // built from it.
                indicesAdapter = bookmarkedIndices?.let { IndicesAdapter(it) }
                binding.rvBookmark.adapter = indicesAdapter

                itemTouchHelper = indicesAdapter?.let { ItemTouchHelper(ItemTouchCallback(it)) }
                itemTouchHelper?.attachToRecyclerView(binding.rvBookmark)
            }
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
        } finally {
            // In finally so the content is shown and the full list is built even if building the
            // bookmarks throws.
            binding.svIndicesContainer.visibility = View.VISIBLE
            refreshIndicesView()
        }
    }

    /**
     * Replaces the full-list container with a new IndicesView built with the current sortType. It
     * hides the progress indicator even when allIndices is null.
     */
    fun refreshIndicesView() {
        allIndices?.let {
            val container = IndicesView(this, null, it, null, sortType, FavoritesListener())
            container.setOnFavoritesAddListener(FavoritesListener())
            // Clearing first keeps exactly one IndicesView in the container, which the edit-mode
            // loops rely on.
            binding.llAllContainer.removeAllViews()
            binding.llAllContainer.addView(container)
        }
        hideProgress()
    }

    fun updateSortLabel() {
        // Defaults to 1; a stored value other than 1 to 3 keeps the previous label text.
        sortType = WeatherPreferences.getInstance(this).preferences.getInt("lifestyleIndexSort", 1)
        when (sortType) {
            1 -> binding.tvSortBtn.setText(R.string.weatherlib_life_sort_item1)
            2 -> binding.tvSortBtn.setText(R.string.weatherlib_life_sort_item2)
            3 -> binding.tvSortBtn.setText(R.string.weatherlib_life_sort_item3)
        }
    }

    /**
     * Passed to each IndicesView and item view. It marks the favorites as changed after every add
     * or remove request, including one rejected by the size limits.
     */
    inner class FavoritesListener : OnFavoritesListener {
        override fun onAdd(view: View, id: String) {
            addFavorite(view, id)
            favoritesChanged = true
        }

        override fun onRemove(view: View, id: String) {
            removeFavorite(view, id)
            favoritesChanged = true
        }
    }

    /**
     * Adds the index with a matching id (ignoring case) to the end of the bookmarks, allowed only
     * while fewer than 7 are bookmarked. For example, at 6 the add makes 7, and at 7 the "max"
     * toast is shown instead.
     */
    fun addFavorite(view: View, id: String) {
        bookmarkedIndices?.let {
            if (it.size < 7 && allIndices != null) {
                view.isSelected = true
                for (v in allIndices!!) {
                    if (v.id.equals(id, true)) {
                        v.favorites = true
                        bookmarkedIndices?.add(v)
                        // The new item is at the last position, so only that row is inserted.
                        indicesAdapter?.notifyItemInserted(bookmarkedIndices!!.size - 1)
                        weatherToast.showToast(R.string.weatherlib_life_bookmark_toast_msg_insert)
                        break
                    }
                }
                favoriteIndices = indicesManager?.indicesIndexFavorites
            } else {
                weatherToast.showToast(R.string.weatherlib_life_bookmark_toast_msg_max)
            }
        }
    }

    /**
     * Removes the index with a matching id, allowed only while more than one bookmark remains, so
     * the list never becomes empty through this path.
     */
    fun removeFavorite(view: View, id: String) {
        bookmarkedIndices?.let {
            if (it.size > 1) {
                view.isSelected = false
                // idx tracks the position of the match so the adapter can be told which row
                // disappeared.
                var idx = 0
                for (v in it) {
                    if (v.id.equals(id, true)) {
                        bookmarkedIndices?.removeAt(idx)
                        indicesAdapter?.notifyItemRemoved(idx)
                        weatherToast.showToast(R.string.weatherlib_life_bookmark_toast_msg_remove)
                        break
                    }
                    idx++
                }
                favoriteIndices = indicesManager?.indicesIndexFavorites
            } else {
                weatherToast.showToast(R.string.weatherlib_life_bookmark_toast_msg_min)
            }
        }
    }

    inner class IndicesAdapter(val items: ArrayList<WeatherIndices>) :
        RecyclerView.Adapter<IndicesAdapter.IndicesViewHolder>(), ItemTouchHelperListener {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicesViewHolder {
            val view = WeatherIndicesItemView(this@WeatherIndicesActivity)
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.layoutParams = params
            return IndicesViewHolder(view)
        }

        /**
         * The row's look follows editMode. In edit mode the icon is hidden, a selected favorite
         * toggle and a drag handle are shown, and the row stops taking clicks; otherwise the
         * reverse applies.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: IndicesViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)

            val itemBinding = (holder.itemView as WeatherIndicesItemView).itemBinding
            if (editMode) {
                itemBinding.groupIcon.visibility = View.GONE
                itemBinding.ivIndicesFavorites.visibility = View.VISIBLE
                itemBinding.ivIndicesFavorites.isSelected = true
                itemBinding.ivIndicesMoveBtn.visibility = View.VISIBLE
                itemBinding.root.isClickable = false
            } else {
                itemBinding.groupIcon.visibility = View.VISIBLE
                itemBinding.ivIndicesMoveBtn.visibility = View.INVISIBLE
                itemBinding.ivIndicesFavorites.visibility = View.GONE
                itemBinding.root.isClickable = true
            }
        }

        inner class IndicesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            @SuppressLint("ClickableViewAccessibility")
            fun bind(item: WeatherIndices) {
                (itemView as WeatherIndicesItemView).setIndexData(item, true, FavoritesListener())
                val itemBinding = (itemView as WeatherIndicesItemView).itemBinding

                // Unbookmarking from the row is refused when only one bookmark remains.
                // Deselecting also unchecks the same id in the full list, then removes the row at
                // its current adapter position.
                itemBinding.ivIndicesFavorites.setOnClickListener {
                    val favSize = bookmarkedIndices?.size ?: 0
                    if (favSize > 1) {
                        it.isSelected = !it.isSelected
                        if (!it.isSelected) {
                            // bindingAdapterPosition is read on each click rather than kept from
                            // binding, because rows shift after moves and removals.
                            val pos = bindingAdapterPosition
                            for (child in binding.llAllContainer) {
                                if (child is IndicesView) {
                                    child.checkedFavorites(item.id, false)
                                }
                            }
                            bookmarkedIndices?.removeAt(pos)
                            notifyItemRemoved(pos)
                            weatherToast.showToast(R.string.weatherlib_life_bookmark_toast_msg_remove)
                        }
                    } else {
                        weatherToast.showToast(R.string.weatherlib_life_bookmark_toast_msg_min)
                    }
                }

                // Touching the handle starts a drag right away. Returning false leaves the event
                // for other handlers.
                itemBinding.ivIndicesMoveBtn.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper?.startDrag(this)
                    }
                    false
                }

                GraphicsUtil.setTypepace(itemView)
            }
        }

        /**
         * Called while a drag moves a row. For example, swap(1, 2) on [a, b, c] gives [a, c, b].
         * Because items and bookmarkedIndices are the same list, the adapter sees the new order,
         * and checkFavoritesChanged later reports it as a change.
         */
        override fun onItemMove(src: Int, trg: Int) {
            bookmarkedIndices?.let {
                Collections.swap(it, src, trg)
            }
            notifyItemMoved(src, trg)
        }
    }
}
