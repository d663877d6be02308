/*
 * What the publish screen shows: upload parameters for one picture, a finished upload, the
 * published dynamic, errors.
 */
package com.galnotix.cn.story.view.contract;

import com.fentavo.commonlibrary.bean.UploadParamsBean;

public interface PublishView {
    void onUploadParams(UploadParamsBean bean, int index);

    void onUploaded(int index);

    void onPublished();

    void onError(String msg, int code);
}
