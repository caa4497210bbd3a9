package fun.harshit.keelmaps.ui;

/**
 * Only the stored changed value travels with the call. Type 0 retries, 1 restarts, and any other
 * type shows the offline notice.
 */
public final class MapsFunction2 implements Z1.e_2 {
    public final int changed;
    public final int type;

    public MapsFunction2(int changed, int type) {
        this.changed = changed;
        this.type = type;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        N.m_2 composer = (N.m_2)composerArg;
        int flags = (Integer)changedArg;

        switch (this.type) {
            case 0:
                return MapsHomeKt.retryHome(this.changed, composer, flags);
            case 1:
                return MapsHomeKt.restartHome(this.changed, composer, flags);
            default:
                return MapsScaffoldKt.showOfflineNotice(
                    this.changed,
                    composer,
                    flags
                );
        }
    }
}
