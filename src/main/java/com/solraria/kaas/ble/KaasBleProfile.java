package com.solraria.kaas.ble;

import java.util.UUID;

/**
 * Bluetooth characteristics of the vehicle boxes. The first commit does not hold their ids: the
 * values here are stand-ins (see README), used by the connections, the auth channel, the segmented
 * transfer and the vehicle data service alike. No box is in reach of this build, so no value is
 * ever matched against a real device.
 */
public final class KaasBleProfile {

    private KaasBleProfile() {
    }

    public static final class Rabbit {

        private Rabbit() {
        }

        public static final class SecureChannelService {
            public static final UUID SCS_AUTH_RX_CHARACTERISTIC_UUID = UUID.fromString("00000000-0000-0000-0000-000000000001");
            public static final UUID SCS_AUTH_TX_CHARACTERISTIC_UUID = UUID.fromString("00000000-0000-0000-0000-000000000002");

            private SecureChannelService() {
            }
        }

        public static final class TransferFileService {
            public static final UUID TFS_FILE_RX_CHARACTERISTIC_UUID = UUID.fromString("00000000-0000-0000-0000-000000000003");
            public static final UUID TFS_FILE_TX_CHARACTERISTIC_UUID = UUID.fromString("00000000-0000-0000-0000-000000000004");

            private TransferFileService() {
            }
        }

        public static final class VehicleDataService {
            public static final UUID VDS_RX_CHARACTERISTIC_UUID = UUID.fromString("00000000-0000-0000-0000-000000000005");
            public static final UUID VDS_TX_CHARACTERISTIC_UUID = UUID.fromString("00000000-0000-0000-0000-000000000006");

            private VehicleDataService() {
            }
        }
    }

    /**
     * A second-generation box shares the secure channel and transfer services of Rabbit (the
     * service ids KaasDeviceImpl expects of both), and its connection talks through the same
     * AuthServiceImpl and SegProtocolImpl, which read Rabbit's characteristics: so its ids are
     * Rabbit's.
     */
    public static final class RckTwo {

        private RckTwo() {
        }

        public static final class SecureChannelService {
            public static final UUID SCS_AUTH_RX_CHARACTERISTIC_UUID = Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID;

            private SecureChannelService() {
            }
        }

        public static final class TransferFileService {
            public static final UUID TFS_FILE_RX_CHARACTERISTIC_UUID = Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID;

            private TransferFileService() {
            }
        }
    }
}
