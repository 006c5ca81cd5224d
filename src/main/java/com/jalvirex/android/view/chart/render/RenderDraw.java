package com.jalvirex.android.view.chart.render;

public interface RenderDraw {
}
