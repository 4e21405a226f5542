package plan;

import app.plan.changes.PlanViewModelConfig;
import app.plan.changes.PlanViewModelConfigFactory;

/**
 * Provides the configuration of PlanViewModel, made by PlanViewModelConfigFactory each time it is asked for.
 */
public final class PlanModule {

    public PlanViewModelConfig providePlanViewModelConfig() {
        return new PlanViewModelConfigFactory().createConfig();
    }
}
