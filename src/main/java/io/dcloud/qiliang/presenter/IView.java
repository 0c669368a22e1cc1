/*
 * Base view callback: receives a result of type T or an error message.
 */
package io.dcloud.qiliang.presenter;

public interface IView<T> {

    void onScuess(T t);

    void onFaile(String message);

}
