/*
 * Collects the settings for guide views. GuideBuilder gathers one step's anchor view, shape,
 * padding, shape padding, content and arrow offsets and corner radius, plus the GuideItemOffset
 * and BaseGuideTextView entries to show, and GuideBuilderList groups several builders in order.
 * Setters and add methods return the builder for chaining, and the list getters hand back the same
 * list objects, so any code reading them sees every entry added before it runs.
 */
package com.fenvatia.scale.ui.view.guide.item;

import android.view.View;

import com.fenvatia.scale.ui.view.guide.BaseGuideView;

import java.util.ArrayList;
import java.util.List;

public class GuideItems {

    public static class GuideBuilder {
        /**
         * Package-private, unlike the other fields, and not set in the constructor, so it is 0
         * until setShapePadding is called.
         */
        int shapePadding;
        /**
         * Null until setShape is called; no shape is chosen by default.
         */
        private BaseGuideView.EnumShape shape;
        private View anchorView;
        private int padding;
        private int contentOffsetX;
        private int contentOffsetY;
        private int arrowOffsetX;
        private int arrowOffsetY;
        private int cornerRadius;

        private final List<GuideItemOffset> items;
        private final List<BaseGuideTextView> textViews;

        /**
         * Defaults are padding 10, corner radius 15 and all four offsets 0; shape and anchor view
         * stay null.
         */
        public GuideBuilder() {
            padding = 10;
            contentOffsetX = 0;
            contentOffsetY = 0;
            arrowOffsetX = 0;
            arrowOffsetY = 0;
            cornerRadius = 15;
            items = new ArrayList<>();
            textViews = new ArrayList<>();
        }

        /**
         * Appends with no null or duplicate check, so the same offset object added twice appears
         * twice in getItems.
         */
        public GuideBuilder addItem(GuideItemOffset view) {
            this.items.add(view);
            return this;
        }

        public GuideBuilder addTextView(BaseGuideTextView view) {
            this.textViews.add(view);
            return this;
        }

        public BaseGuideView.EnumShape getShape() {
            return shape;
        }

        public int getContentOffsetY() {
            return contentOffsetY;
        }

        public int getArrowOffsetX() {
            return arrowOffsetX;
        }

        public int getArrowOffsetY() {
            return arrowOffsetY;
        }

        public int getContentOffsetX() {
            return contentOffsetX;
        }

        public View getAnchorView() {
            return anchorView;
        }

        /**
         * Returns the builder's own list, not a copy; adding or removing through it changes the
         * builder.
         */
        public List<GuideItemOffset> getItems() {
            return items;
        }

        public int getShapePadding() {
            return shapePadding;
        }

        public int getCornerRadius() {
            return cornerRadius;
        }

        public int getPadding() {
            return padding;
        }

        public List<BaseGuideTextView> getTextViews() {
            return textViews;
        }

        public GuideBuilder setShape(BaseGuideView.EnumShape shape) {
            this.shape = shape;
            return this;
        }

        public GuideBuilder setContentOffsetY(int contentOffsetY) {
            this.contentOffsetY = contentOffsetY;
            return this;
        }

        public GuideBuilder setArrowOffsetX(int arrowOffsetX) {
            this.arrowOffsetX = arrowOffsetX;
            return this;
        }

        public GuideBuilder setArrowOffsetY(int arrowOffsetY) {
            this.arrowOffsetY = arrowOffsetY;
            return this;
        }

        public GuideBuilder setContentOffsetX(int contentOffsetX) {
            this.contentOffsetX = contentOffsetX;
            return this;
        }

        public GuideBuilder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public GuideBuilder setShapePadding(int shapePadding) {
            this.shapePadding = shapePadding;
            return this;
        }

        public GuideBuilder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public GuideBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }
    }

    public static class GuideBuilderList {
        /**
         * Starts empty, so getBuilders returns null only if setBuilders was given null.
         */
        private List<GuideBuilder> builders = new ArrayList<>();

        public List<GuideBuilder> getBuilders() {
            return builders;
        }

        /**
         * Replaces the stored reference without copying, so later changes to the passed list show
         * through getBuilders.
         */
        public void setBuilders(List<GuideBuilder> builders) {
            this.builders = builders;
        }
    }
}
