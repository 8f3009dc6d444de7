// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0 API names): the data sets of a
// chart, with bounds per axis side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> dataSets = new ArrayList<>();

    public void addDataSet(T d) {
        // A null set is added here and breaks the later loops; MPAndroidChart's addDataSet ignores
        // null.
        dataSets.add(d);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public T getDataSetByIndex(int index) {
        // Throws on a bad index; MPAndroidChart's getDataSetByIndex returns null.
        return dataSets.get(index);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : dataSets) {
            min = Math.min(min, set.getXMin());
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets) {
            max = Math.max(max, set.getXMax());
        }
        return max;
    }

    /**
     * Lowest y of the sets on that side; with none there, of all sets.
     */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE;
        for (T set : sidedSets(axis)) {
            min = Math.min(min, set.getYMin());
        }
        return min;
    }

    /**
     * Highest y of the sets on that side; with none there, of all sets.
     */
    public float getYMax(YAxis.AxisDependency axis) {
        float max = -Float.MAX_VALUE;
        for (T set : sidedSets(axis)) {
            max = Math.max(max, set.getYMax());
        }
        return max;
    }

    private List<T> sidedSets(YAxis.AxisDependency axis) {
        List<T> sided = new ArrayList<>();
        for (T set : dataSets) {
            if (set.getAxisDependency() == axis) {
                sided.add(set);
            }
        }
        return sided.isEmpty() ? dataSets : sided;
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : dataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    /**
     * The entry of the highlight's data set closest to its x (and y); null if there is no such
     * set.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= dataSets.size()) {
            return null;
        }
        return dataSets.get(highlight.getDataSetIndex()).getEntryForXValue(highlight.getX(), highlight.getY());
    }

    /**
     * The colours of all sets, one after another.
     */
    public int[] getColors() {
        List<Integer> all = new ArrayList<>();
        for (T set : dataSets) {
            all.addAll(set.getColors());
        }
        int[] colors = new int[all.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = all.get(i);
        }
        return colors;
    }

    public String[] getDataSetLabels() {
        String[] labels = new String[dataSets.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = dataSets.get(i).getLabel();
        }
        return labels;
    }
}
