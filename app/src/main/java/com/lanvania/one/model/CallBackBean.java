package com.lanvania.one.model;

/**
 * What a textbook list row reports to its screen: the row (parentPos), the level tapped in it
 * (childPos, -1 for none) and the kind of tap (type 0 opens or closes the row, 1 picks the level).
 */
public class CallBackBean {

    private int parentPos;
    private int childPos;
    private int type;

    public CallBackBean(int parentPos, int childPos, int type) {
        this.parentPos = parentPos;
        this.childPos = childPos;
        this.type = type;
    }

    public int getParentPos() {
        return parentPos;
    }

    public int getChildPos() {
        return childPos;
    }

    public int getType() {
        return type;
    }
}
