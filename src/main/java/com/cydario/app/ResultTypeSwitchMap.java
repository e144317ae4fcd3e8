package com.cydario.app;

//switch table that maps SearchType2 values to case numbers
final class ResultTypeSwitchMap
{
//case numbers for SearchType2 values
static final int[] searchTypeSwitchMap=new int[SearchType2.values().length];

/**
 * Each entry has its own try, so a missing constant leaves only its slot at 0.
 */
static
{
try{
// Slot index is the ordinal; only four of the SearchType2 values get a case here.
searchTypeSwitchMap[SearchType2.ARTIST.ordinal()]=1;
}catch(NoSuchFieldError e){}
try{
searchTypeSwitchMap[SearchType2.LABEL.ordinal()]=2;
}catch(NoSuchFieldError e){}
try{
searchTypeSwitchMap[SearchType2.RELEASE.ordinal()]=3;
}catch(NoSuchFieldError e){}
try{
searchTypeSwitchMap[SearchType2.MASTER.ordinal()]=4;
}catch(NoSuchFieldError e){}
}
}
