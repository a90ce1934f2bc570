package app.experiment;

/**
 * A user can enter an experiment only if their bucket lies in [getStart(), getStart()+getRange()).
 */
public interface Experiment {
         float  getRange();      // width of the bucket interval starting at getStart()
         String getName();
         float  getStart();
         int    getSplitCount();  // number of equal splits of the range
         boolean  isEnabled();    // turns the experiment on/off
         int      getVariantIndex(float bucket);

         String getVariantName(int variantIndex);
         boolean hasKey(String key);
         <T> T getValueFor(String key, int variant, T defValue);

         // can restrict starting the experiment irrespective of the bucket
         boolean isActive();
}
