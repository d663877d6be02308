/*
 * Full-screen picture viewer: the user's pictures on a black page, swiped sideways, starting at the
 * one tapped, with the owner's name and "n/total" on top. A tap on a picture closes it.
 */
package com.fentavo.commonlibrary.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.base.mvp.BaseActivity;
import com.fentavo.commonlibrary.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShowActivity extends BaseActivity {
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_POSITION = "position";

    private final List<String> urls = new ArrayList<>();
    private TextView indexView;

    /**
     * urls: all pictures (when null or empty, just url); position: the one shown first.
     */
    public static void start(Context context, String url, String name, int position, ArrayList<String> urls) {
        ArrayList<String> pictures = new ArrayList<>();
        if (urls != null) {
            for (String picture : urls) {
                if (!TextUtils.isEmpty(picture)) {
                    pictures.add(picture);
                }
            }
        }
        if (pictures.isEmpty() && !TextUtils.isEmpty(url)) {
            pictures.add(url);
        }
        Intent intent = new Intent(context, ShowActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, pictures);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_POSITION, position);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.common_full_screen);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_show;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ArrayList<String> pictures = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (pictures != null) {
            urls.addAll(pictures);
        }
        if (urls.isEmpty()) {
            finish();
            return;
        }
        String name = getIntent().getStringExtra(EXTRA_NAME);
        ((TextView) findViewById(R.id.tvShowName)).setText(name == null ? "" : name);
        indexView = findViewById(R.id.tvShowIndex);
        findViewById(R.id.tvShowClose).setOnClickListener(v -> finish());

        ViewPager2 pager = findViewById(R.id.vpShow);
        pager.setAdapter(new PictureAdapter());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int first = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), urls.size() - 1));
        pager.setCurrentItem(first, false);
        showIndex(first);
    }

    private void showIndex(int position) {
        indexView.setText((position + 1) + "/" + urls.size());
    }

    private class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> finish());
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageLoader.loadImage(ShowActivity.this, urls.get(position), (ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }
}
