package signin;

/**
 * Options type expected by the internal sign-in client builder's cast.
 */
public final class NoSignInOptions implements u4.a_2.d_2 {

  @Override
  public final boolean equals(Object obj) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
