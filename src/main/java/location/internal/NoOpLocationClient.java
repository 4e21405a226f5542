package location.internal;

import com.google.android.gms.location.l_2;

public final class NoOpLocationClient implements l_2 {
}
