package com.cydario.app;

//switch table that maps SearchType values to case numbers
final class ResultTypeSwitchMap
{
//case numbers for SearchType values
static final int[] searchTypeSwitchMap=new int[SearchType.values().length];

/**
 * Each entry has its own try, so a missing constant leaves only its slot at 0.
 */
static
{
try{
// Slot index is the ordinal; only four of the SearchType values get a case here.
searchTypeSwitchMap[SearchType.ARTIST.ordinal()]=1;
}catch(NoSuchFieldError e){}
try{
searchTypeSwitchMap[SearchType.LABEL.ordinal()]=2;
}catch(NoSuchFieldError e){}
try{
searchTypeSwitchMap[SearchType.RELEASE.ordinal()]=3;
}catch(NoSuchFieldError e){}
try{
searchTypeSwitchMap[SearchType.MASTER.ordinal()]=4;
}catch(NoSuchFieldError e){}
}
}
