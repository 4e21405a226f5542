package eta;

/**
 * The last next-stop ETA the heartbeat applied and the server time it came with, both in seconds.
 */
public class EtaData {
    private double eta;
    private double serverTs;

    public EtaData(double eta, double serverTs) {
        this.eta = eta;
        this.serverTs = serverTs;
    }

    public double getEta() {
        return eta;
    }

    public void setEta(double eta) {
        this.eta = eta;
    }

    public double getServerTs() {
        return serverTs;
    }

    public void setServerTs(double serverTs) {
        this.serverTs = serverTs;
    }

    @Override
    public String toString() {
        return "EtaData{eta=" + eta + ", serverTs=" + serverTs + "}";
    }
}
