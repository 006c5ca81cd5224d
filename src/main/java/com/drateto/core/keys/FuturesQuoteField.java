package com.drateto.core.keys;

/**
 * Adds the level-one bid and ask keys to the base futures keys. KeysCff builds on this interface.
 */
public interface FuturesQuoteField extends FuturesQuoteBaseField {
    //委买	
    //float	
    //Level1
    String bidVolumeOne= "bidvol1";

    //最小卖出价格	
    //float	
    //Level1
    String askPriceOne= "askpx1";

    //最小卖出量	
    //float	
    //Level1
    String askVolumeOne= "askvol1";

    //最大买入价格	
    //float	
    //Level1
    String bidPriceOne= "bidpx1";

}
