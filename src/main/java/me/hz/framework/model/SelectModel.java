package me.hz.framework.model;

/** One choice in SelectListDataPopWindow: its text, whether it starts selected, and the object it stands for. */
public class SelectModel<T> {

    private String key;
    private String showValue;
    private boolean selected;
    private T obj;

    public SelectModel(String key, String showValue, boolean selected, T obj) {
        this.key = key;
        this.showValue = showValue;
        this.selected = selected;
        this.obj = obj;
    }

    public String getShowValue() {
        return showValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public T getObj() {
        return obj;
    }
}
