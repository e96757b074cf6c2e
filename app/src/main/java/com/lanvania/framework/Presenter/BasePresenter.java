package com.lanvania.framework.Presenter;

import android.content.Context;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the MVP presenters. BaseaActivity and BasesFragment create the presenter and hand it its
 * view and context through setVM; requests go through mRxManage and end with onDestroy.
 */
public abstract class BasePresenter<V> {

    protected V mView;
    protected Context mContext;
    protected RxManager mRxManage = new RxManager();

    public void setVM(V view, Context context) {
        mView = view;
        mContext = context;
    }

    public void onDestroy() {
        mRxManage.clear();
    }

    /** The JSON body of a Presenter.Api request. */
    protected static RequestBody toBody(JSONObject bodyJsonObject) {
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), bodyJsonObject.toString());
    }

    /**
     * A new presenter of the class given as type argument to a superclass of ownerClass (e.g.
     * MaterialLevelPresenter for MaterialLevelAct extends BaseaActivity<MaterialLevelPresenter>);
     * null when there is none.
     */
    @SuppressWarnings("unchecked")
    static <P extends BasePresenter> P create(Class<?> ownerClass) {
        for (Class<?> c = ownerClass; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) argument)) {
                try {
                    return (P) ((Class<?>) argument).newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
