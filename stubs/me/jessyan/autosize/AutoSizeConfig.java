/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry): only the members this
 * project calls. It keeps the design size and units; the layouts of the project use no subunits.
 */
package me.jessyan.autosize;

import me.jessyan.autosize.unit.Subunits;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public static final class UnitsManager {
        private float designWidth;
        private float designHeight;
        private boolean supportDP = true;
        private boolean supportSP = true;
        private Subunits supportSubunits = Subunits.NONE;

        public UnitsManager setDesignSize(float width, float height) {
            designWidth = width;
            designHeight = height;
            return this;
        }

        public UnitsManager setSupportDP(boolean support) {
            supportDP = support;
            return this;
        }

        public UnitsManager setSupportSP(boolean support) {
            supportSP = support;
            return this;
        }

        public UnitsManager setSupportSubunits(Subunits subunits) {
            supportSubunits = subunits;
            return this;
        }
    }
}
