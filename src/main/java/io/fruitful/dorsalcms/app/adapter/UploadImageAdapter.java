/*
 * Lists MediaUploadFile entries, each holding a local and a server path, and shows progress as 0
 * until a server path is recorded, then 100. Callers add entries with addImage, remove them by
 * position and mark uploads finished with addUploadedFile, which matches on the local path.
 */
package io.fruitful.dorsalcms.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.fruitful.base.view.recycler.ClickableAdapter;
import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.app.adapter.viewholder.UploadImageHolder;
import io.fruitful.dorsalcms.others.MediaUploadFile;

public class UploadImageAdapter extends ClickableAdapter<MediaUploadFile, UploadImageHolder> {

    public UploadImageAdapter() {
        super(UploadImageHolder.class);
    }

    @Override
    public void onBindViewHolder(UploadImageHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null or empty server path means not yet uploaded, so progress is 0.
        holder.showProgress(TextUtils.isEmpty(getItems().get(position).server) ? 0 : 100);
    }

    @Override
    public View getItemView(LayoutInflater inflater, ViewGroup container, int viewType) {
        return inflater.inflate(R.layout.item_upload_image, container, false);
    }

    public int addImage(MediaUploadFile path) {
        getItems().add(path);
        // The new entry is last, so its index is size minus one; it is used for the insert
        // notification and returned.
        int index = getItems().size() - 1;
        notifyItemInserted(index);
        return index;
    }

    public void removeImage(int position) {
        // Removes by position, then redraws the whole list.
        getItems().remove(position);
        notifyDataSetChanged();
    }

    public void addUploadedFile(String localPath, String serverPath) {
        for (MediaUploadFile item : getItems()) {
            // Every entry with this local path is updated, duplicates included; localPath must not
            // be null.
            if (localPath.equals(item.local)) {
                item.server = serverPath;
            }
        }
        // The whole list is redrawn even when no entry matched.
        notifyDataSetChanged();
    }
}
