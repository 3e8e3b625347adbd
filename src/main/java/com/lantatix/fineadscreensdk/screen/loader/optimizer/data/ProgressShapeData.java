package com.lantatix.fineadscreensdk.screen.loader.optimizer.data;

/**
 * One progress-ring shape offered by the shape dialog: its mode id, whether it is the chosen one,
 * the drawable name of its preview and its name.
 */
public class ProgressShapeData {
    public int id;
    public boolean isChecked;
    public String previewResName;
    public String shapeName;

    public static final class ProgressShapeBuilder {
        private int id;
        private boolean isChecked;
        private String previewResName;
        private String shapeName;

        private ProgressShapeBuilder() {
        }

        public static ProgressShapeBuilder aProgressShapeData() {
            return new ProgressShapeBuilder();
        }

        public ProgressShapeBuilder withId(int id) {
            this.id = id;
            return this;
        }

        public ProgressShapeBuilder withIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
            return this;
        }

        public ProgressShapeBuilder withPreviewResName(String previewResName) {
            this.previewResName = previewResName;
            return this;
        }

        public ProgressShapeBuilder withShapeName(String shapeName) {
            this.shapeName = shapeName;
            return this;
        }

        public ProgressShapeData build() {
            ProgressShapeData data = new ProgressShapeData();
            data.id = id;
            data.isChecked = isChecked;
            data.previewResName = previewResName;
            data.shapeName = shapeName;
            return data;
        }
    }
}
