/*
 * Maps a bucket value to a split index, counting from 0: values in the half-open interval [start,
 * start+range) fall into one of getSplitCount() equal slices, and anything else gives -1.
 */
package app.experiment;

public final class ExperimentBuckets {

    public static int getBucketIndex(Experiment exp, float bucket){
        if(bucket >=exp.getStart() && bucket <exp.getStart()+exp.getRange()) {
            float currentBucket = bucket -exp.getStart();
            // With start 0, range 1 and two splits, bucket 0.3 passes the i=1 check (0.3 < 0.5)
            // and gives 0, while 0.7 passes only at i=2 and gives 1.
            for (int i = 1; i < exp.getSplitCount()+1; i++)
                if (currentBucket < ((exp.getRange()/ exp.getSplitCount())*i))
                    return i-1;
        }
        return -1;
    }

}
