/*
 * Searches sports or foods on one screen, with the mode taken from the boolean extra. While the
 * box is empty, a suggestion view filled once by loadData is shown. Non-empty text hides that
 * view, shows the result list and sends a request with the text. Each successful response replaces
 * the matching list and refreshes the adapter. Tapping a result hides the keyboard, passes the
 * item to SearchManager and logs an event.
 */
package com.fenvatia.scaleen.ui.activity.sportsdiet;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.logic.bean.sport.Exercise;
import com.fenvatia.scaleen.logic.bean.sport.Food;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.k.SearchManager;
import com.fenvatia.scaleen.logic.k.SearchUtil;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.ItemColumnView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面的Activity，运动和饮食搜索在同一个界面
 */
public class SportOrDietSearchActivity extends FenvatiaBaseActivity {
    private RecyclerView searchList;
    /**
     * Visible while the search text is empty; loadData fills it.
     */
    private ItemColumnView emptyView;
    /**
     * Replaced with the response list whenever a sport search succeeds; it starts empty, so the
     * count is 0 until then.
     */
    private List<Exercise> exercises = new ArrayList<>();
    /**
     * The food counterpart of exercises, replaced by food search responses.
     */
    private List<Food> foods = new ArrayList<>();
    /**
     * Chooses which list the adapter uses, which hint is shown and which request codes are sent.
     */
    private boolean isSport;
    private EditText searchEdit;

    private final static String EXTRA_IS_SPORT = "is_sport";

    /**
     * Keeps the name label and the root row view; the root receives the click listener.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View itemView;

        ItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
            this.itemView = itemView;
        }
    }

    /**
     * Every method reads only the list that isSport selects, so the other list has no effect on
     * the display.
     */
    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public int getItemCount() {
            // Returns the selected list's size, or 0 when that list is empty.
            int size = 0;
            if (isSport) {
                if (exercises.size() > 0) {
                    size = exercises.size();
                }
            } else {
                if (foods.size() > 0) {
                    size = foods.size();
                }
            }

            return size;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (isSport) {
                // Binds a row only when the position is inside the current list; otherwise the row
                // keeps whatever it held before.
                if (exercises.size() > position) {
                    ItemHolder sportHolder = (ItemHolder) holder;
                    sportHolder.nameView.setText(exercises.get(position).getName());
                    // The listener looks up the item by the captured position when the row is
                    // tapped.
                    sportHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hiddenKeyBoard();
                            // Exercises go to SearchManager with the user key from SearchUtil and
                            // 2; foods go with 5 and no user key.
                            SearchManager.getInstance().addExercise(exercises.get(position), SearchUtil.getUserKey(SportOrDietSearchActivity.this), 2);
                            StatisticsUtil.onEvent("c_sd_sport_cseach");
                        }
                    });
                }
            } else {
                if (foods.size() > position) {
                    ItemHolder dietHolder = (ItemHolder) holder;
                    dietHolder.nameView.setText(foods.get(position).getName());
                    dietHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hiddenKeyBoard();
                            SearchManager.getInstance().addFood(foods.get(position), 5);
                            StatisticsUtil.onEvent("c_sd_diet_cseach");
                        }
                    });
                }
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sportordiet_search_item, parent, false);
            return new ItemHolder(view);
        }
    };


    private void initView() {
        TextView cancelBut = (TextView) findViewById(R.id.tv_exit);
        cancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Code 8 is also used by onBackPressed, so both ways of leaving play the same
                // transition.
                ActivityTransitions.startTransition(SportOrDietSearchActivity.this, 8);
            }
        });

        searchEdit = (EditText) findViewById(R.id.search_et);
        if (isSport) {
            searchEdit.setHint(getString(R.string.search_sport));
        } else {
            searchEdit.setHint(getString(R.string.search_food));
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text searches; empty text shows the suggestions again. For example,
                // typing "r" calls search(true, "r"), and deleting it calls search(false, "").
                if (s.length() > 0) {
                    search(true, s.toString());
                } else {
                    search(false, s.toString());
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        emptyView = (ItemColumnView) findViewById(R.id.item_ll);


        // Its callbacks only touch emptyView, which is already set, so it may run before the list
        // is set up.
        loadData();

        searchList = (RecyclerView) findViewById(R.id.search_list);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(adapter);
        // Must follow the searchList setup above, because search changes searchList's visibility;
        // the screen opens on the suggestions.
        search(false, "");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityTransitions.startTransition(this, 8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sportordietsearch);
        // Defaults to true, so a missing extra opens sport mode.
        isSport = getIntent().getBooleanExtra(EXTRA_IS_SPORT, true);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 请求读取emptyview的数据
     */
    private void loadData() {
        // Both modes send request 300; sport uses 610 and food uses 609, with null as the last
        // argument.
        if (isSport) {
            OkHttpManager.getInstance().request(300, new ResultCallback() {
                @Override
                protected void onResponse(Object bean, HttpResponse2 response) {
                    // The suggestions are updated only when the response code is Succeed, the
                    // result code is 0 and the bean is non-null; otherwise the view keeps its
                    // earlier content.
                    if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
                        if (bean != null) {
                            List<Exercise> exercises = (List<Exercise>) bean;
                            emptyView.setExercises(exercises);
                        }
                    }
                }
            }, 610, null);
        } else {
            OkHttpManager.getInstance().request(300, new ResultCallback() {
                @Override
                protected void onResponse(Object bean, HttpResponse2 response) {
                    if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
                        if (bean != null) {
                            List<Food> exercises = (List<Food>) bean;
                            emptyView.setFoods(exercises);
                        }
                    }
                }
            }, 609, null);
        }
    }

    /**
     * searchEnable chooses between sending a request with key and simply switching back to the
     * suggestions without a request.
     */
    private void search(Boolean searchEnable, String key) {

        if (searchEnable) {
            emptyView.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);

            if (isSport) {
                OkHttpManager.getInstance().request(300, new ResultCallback() {
                    @Override
                    protected void onResponse(Object bean, HttpResponse2 response) {
                        if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
                            if (bean != null) {
                                // Replaces the whole list rather than merging, then refreshes the
                                // adapter.
                                exercises = (List<Exercise>) bean;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, 612, key);
            } else {
                // Food searches use 611 where sport searches use 612; the key is the last
                // argument.
                OkHttpManager.getInstance().request(300, new ResultCallback() {
                    @Override
                    protected void onResponse(Object bean, HttpResponse2 response) {
                        if (response.getResponseCode() == ResponseCode.Succeed && response.getResultCode() == 0) {
                            if (bean != null) {
                                foods = (List<Food>) bean;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, 611, key);
            }

        } else {
            // The last results stay in memory and show again the next time the text becomes
            // non-empty, until a new response replaces them.
            emptyView.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
        }

    }
}
